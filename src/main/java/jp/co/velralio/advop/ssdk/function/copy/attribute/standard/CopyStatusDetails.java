/*
 * Holds a list of StatusDetail entries taken either from a job status response or from the message
 * details of an error response. Both converters return null for a null array, convert each
 * element, and skip elements whose conversion gives null. hasMessage and remove search the entries
 * by MessageId through the class's own iterator.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;
import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.CopyStatusDetailElement;

/**
 * ジョブの警告状態や詳細情報を取得する<br>
 *
 * @category CopyServiceAttribute
 */
public class CopyStatusDetails implements CopyServiceAttribute, CopyJobAttribute,  Iterable<StatusDetail> {
	private List<StatusDetail> container;

	@Override
	public Class<?> getCategory() {
		return CopyStatusDetails.class;
	}

	@Override
	public String getName() {
		return "copyStatusDetails";
	}

	public CopyStatusDetails(List<StatusDetail> list) {
		// The given list is stored without copying, so a later remove also changes the caller's
		// list.
		container = list;
	}

	public CopyStatusDetails(CopyStatusDetails src) {
		// 別オブジェクトのコピーを持つようにする
		if(src != null){
			// Copies into a new ArrayList, so removals on one object do not affect the other; the
			// StatusDetail entries themselves are shared.
			container = deepCopyList(src.container);
		}
	}

	public static CopyStatusDetails convertFrom(ArrayElement<CopyStatusDetailElement> statusDetailsElement) {
		if (statusDetailsElement == null) {
			return null;
		}

		List<StatusDetail> list = new ArrayList<>();

		for (CopyStatusDetailElement statusDetailElement : statusDetailsElement) {
			StatusDetail detail = StatusDetail.convertFrom(statusDetailElement);
			if(detail != null){
				list.add(detail);
			}
		}

		return new CopyStatusDetails(list);
	}
	public static CopyStatusDetails convertFromMessageDetails(ArrayElement<ErrorResponseBody.MessageDetails> messageDetails) {
		if (messageDetails == null) {
			return null;
		}

		List<StatusDetail> list = new ArrayList<>();

		for (ErrorResponseBody.MessageDetails messageDetail : messageDetails) {
			StatusDetail detail = StatusDetail.convertFromMessageDetails(messageDetail);
			if(detail != null){
				list.add(detail);
			}
		}

		return new CopyStatusDetails(list);
	}

	@Override
	public Iterator<StatusDetail> iterator() {
		return container.iterator();
	}

	/**
	 * 指定したメッセージをもつ詳細情報があればtrueを返す。<br>
	 * @param id メッセージID
	 * @return true:あり false:なし
	 */
	public boolean hasMessage(final MessageId id) {
		// Stops at the first entry that carries the id.
		for (StatusDetail detail : this) {
			if (detail.hasMessage(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定したメッセージをもつ詳細情報を削除する。<br>
	 * @param id メッセージID
	 */
	public void remove(final MessageId id) {
		// Iterating a copy while removing from container avoids the
		// ConcurrentModificationException that removing during iteration of the same list would
		// raise. Every matching entry is removed, not just the first.
		List<StatusDetail> temp = deepCopyList(container);
		for (StatusDetail detail : temp) {
			if (detail.hasMessage(id)) {
				container.remove(detail);
			}
		}
	}

	private static <S> List<S> deepCopyList(List<S> src){
		return new ArrayList<>(src);
	}

}
