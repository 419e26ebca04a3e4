/*
 * Turns the list of job state reason strings from a status response into a read-only set of enum
 * constants. The constructor maps each string through CopyJobStateReason.fromString and drops
 * those with no match. It then wraps the resulting EnumSet so neither iterator nor getReasons can
 * change it, and equality and hashing follow that set.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * コピージョブの付加情報をあらわす属性<br>
 *
 * @category CopyJobAttribute
 */
public final class CopyJobStateReasons implements CopyJobAttribute, Iterable<CopyJobStateReason> {
	private final Set<CopyJobStateReason> rtnList;
	
	/* (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<CopyJobStateReason> iterator() {
		return rtnList.iterator();
	}
	
	/**
	 * コンストラクタ
	 *
	 * @param jobStateReasons Stringリスト
	 */
	CopyJobStateReasons(List<String> jobStateReasons) {
		// EnumSet removes duplicates and iterates in enum declaration order, so two lists naming
		// the same reasons in a different order or with repeats build equal objects.
		EnumSet<CopyJobStateReason> rtnList = EnumSet.noneOf(CopyJobStateReason.class);
		
		// The list must not be null here; getInstance handles a null list before calling this
		// constructor.
		for (String reason : jobStateReasons) {
			CopyJobStateReason ns = CopyJobStateReason.fromString(reason);
			
			// 取り得ない値だった場合は非現実的だが握りつぶす
			if (ns != null) {
				rtnList.add(ns);
			}
		}
		
		this.rtnList = Collections.unmodifiableSet(rtnList);
	}
	
	/**
	 * ジョブ状態通知コレクションを取得する
	 *
	 * @return ジョブ状態通知コレクション
	 */
	public Set<CopyJobStateReason> getReasons() {
		return rtnList;
	}
	
	/**
	 * 指定した状態通知を含むかの判定を行う
	 *
	 * @return 含む場合はtrue
	 */
	public boolean hasReason(CopyJobStateReason target) {
		// Linear scan through the class's own iterator; a null target returns false because equals
		// never matches null.
		for (CopyJobStateReason reason : this) {
			if (reason.equals(target)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobStateReasons.class;
	}

	@Override
	public String getName() {
		return CopyJobStateReasons.class.getSimpleName();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result;

		if (obj == this) {
			// 判定対象が同一のオブジェクトだった場合は内容は一致する
			result = true;
		} else if ((obj instanceof CopyJobStateReasons) == false) {
			// nullまたは異なるクラスのインスタンスと比較するのはNG
			result = false;
		} else {
			CopyJobStateReasons ljs = (CopyJobStateReasons) obj;
			result = this.rtnList.equals(ljs.rtnList);
		}

		return result;
	}

	@Override
	public int hashCode() {
		// 527 plus the set's hash, so sets that are equal under equals give equal hashes.
		int hash = 527;

		return hash + rtnList.hashCode();
	}

	@Override
	public String toString() {
		return rtnList.toString();
	}
	
	/**
	 * ファクトリメソッド。<br>
	 * 
	 * @param jobStateReasons jobStateReasons
	 * @return インスタンス
	 */
	public static CopyJobStateReasons getInstance(List<String> jobStateReasons) {
		return (jobStateReasons == null) ? null : new CopyJobStateReasons(jobStateReasons);
	}
}
