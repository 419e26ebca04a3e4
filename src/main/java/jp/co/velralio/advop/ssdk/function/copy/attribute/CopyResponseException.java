/*
 * Wraps an InvalidResponseException from a copy request, keeping its message and status code and,
 * only when the response had a body, its errors keyed by message ID plus its message details. Both
 * the error map and the message details stay null without a body, so callers should check
 * hasErrors first.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;

/** CopyRequestでエラーが発生時に返却されるExceptionです。 */
public class CopyResponseException extends CopyException {
	
	private int status;
	private Map<String, String> mErrors;
	private ErrorResponseBody.MessageDetailsArray mMessageDetails;
	
	public CopyResponseException(InvalidResponseException e) {
		super(e.getMessage());
		
		if (e.hasBody()) {
		    mErrors = new HashMap<>();
	        // If two errors share a message ID, the later one's message replaces the earlier one
	        // in the map.
	        for (ErrorResponseBody.Errors err : e.getBody().getErrors()) {
	            mErrors.put(err.getMessageId(), err.getMessage());
	        }
	        mMessageDetails = e.getBody().getMessageDetails();
		}
	    // The status code is kept even when there is no body.
	    status = e.getStatusCode();
	}

	/**
	 * エラー詳細がある場合のみtrueが返却されます。
	 * @return エラー詳細有無
	 */
	public boolean hasErrors() {
	    return mErrors != null;
	}

	/**
	 * エラー詳細を取得します。
	 * @return エラー詳細
	 */
	public Map<String, String> getErrors() {
	    return mErrors;
	}

	/**
	 * ステータスコードを取得します
	 * @return ステータスコード
	 */
	public int getStatusCode() {
        return status;
    }

	/**
	 * エラー詳細の詳細メッセージを保持するオブジェクト(MessageDetailsArray)を返します。
	 * @return 詳細メッセージを保持したオブジェクト
	 */
    public ErrorResponseBody.MessageDetailsArray getMessageDetails() {
        return mMessageDetails;
    }
}
