/*
 * Tracks which copy options conflict with the options already chosen, so a caller can ask whether
 * an option should stay enabled. A static table pairs staple positions with the punch positions
 * they exclude, and punch positions with the staples they exclude. Each instance copies that table
 * into a mutable conflict table, which update() rebuilds and extends with conflict pairs parsed
 * from lists of id/value maps. update() also fills a second table that is consulted only when the
 * manual tray is used with automatic paper size. set() records each choice and keeps the chosen
 * attributes that have table entries in an exclusion list, and isEnabled() checks a candidate
 * against those entries' lists.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;

public class ExclusiveSetting {
	private static final String TAG = "KC:AP:Exclusive";

	private static class BlackListItem extends HashMap<CopyRequestAttribute, CopyRequestAttribute[]> {
	}

	// for a black list,
	// define a map from an attribute ('from' of an exclusivity) to an array of
	// attributes ('to' of an exclusivity)
	private final static HashMap<CopyRequestAttribute, CopyRequestAttribute[]> blackLists = new HashMap<CopyRequestAttribute, CopyRequestAttribute[]>();

	/**
	 * Chosen attributes that have an entry in mConflictTable at the time set() sees them. set()
	 * drops every entry whose category matches the new attribute before adding, so this list holds
	 * at most one attribute per category. update() does not revisit it.
	 */
	private List<CopyRequestAttribute> exclude = new LinkedList<CopyRequestAttribute>();

	/**
	 * Built from blackLists at construction so isEnabled() works before any update(); update()
	 * replaces it with a fresh copy plus the parsed conflicts.
	 */
	private Map<CopyRequestAttribute, List<CopyRequestAttribute>> mConflictTable = getInitConflictTable();

	/**
	 * Keyed by the tray attribute and read only by getConflictingNotManualPaperSize(); it stays
	 * empty until update() fills it.
	 */
	private Map<CopyRequestAttribute, List<CopyRequestAttribute>> mNotManualPaperSizeTable = new HashMap<CopyRequestAttribute, List<CopyRequestAttribute>>();

	/**
	 * Every attribute passed to set(), with a Duplex split into its two side attributes; the
	 * paper-size check reads the tray and size from here.
	 */
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();

	static {
		// Each staple position maps to the punch positions it cannot be combined with. For
		// example, TOP_LEFT excludes the GBC punches and the RIGHT_* punches but none of the
		// LEFT_* or TOP_* punches.
		blackLists.put(Staple.DUAL_LEFT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.RIGHT_FOUR, Punch.RIGHT_THREE,
				Punch.RIGHT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO });
		blackLists.put(Staple.DUAL_RIGHT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.LEFT_FOUR, Punch.LEFT_THREE,
				Punch.LEFT_TOP, Punch.LEFT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO });
		blackLists.put(Staple.DUAL_TOP, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.LEFT_FOUR, Punch.LEFT_THREE,
				Punch.LEFT_TOP, Punch.LEFT_TWO, Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO });
		blackLists.put(Staple.SADDLE_STITCH, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP, Punch.LEFT_TWO, Punch.RIGHT_FOUR, Punch.RIGHT_THREE,
				Punch.RIGHT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO });
		blackLists.put(Staple.TOP_LEFT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.RIGHT_FOUR,
				Punch.RIGHT_THREE, Punch.RIGHT_TWO });
		blackLists.put(Staple.TOP_LEFT_SLANT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO });
		blackLists.put(Staple.TOP_RIGHT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.LEFT_FOUR, Punch.LEFT_THREE,
				Punch.LEFT_TOP, Punch.LEFT_TWO });
		blackLists.put(Staple.TOP_RIGHT_SLANT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP, Punch.LEFT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE,
				Punch.TOP_TWO });
		blackLists.put(Staple.BOTTOM_LEFT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.RIGHT_FOUR,
				Punch.RIGHT_THREE, Punch.RIGHT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO });
		blackLists.put(Staple.BOTTOMLEFT_SLANT, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO });
		blackLists.put(Staple.TOP_LEFT_SLANT_STAPLELESS, new CopyRequestAttribute[] { Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO });
		// Reverse direction: each punch position lists the staples it rules out, so a chosen punch
		// can disable staples just as a chosen staple disables punches.
		blackLists.put(Punch.GBC_LEFT_DOUBLE,
				new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
						Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS, Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT });
		blackLists.put(Punch.GBC_RIGHT_DOUBLE,
				new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
						Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS, Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT });
		blackLists.put(Punch.GBC_TOP_DOUBLE,
				new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
						Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS, Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT });
		blackLists.put(Punch.GBC_LEFT,
				new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
						Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS, Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT });
		blackLists.put(Punch.GBC_RIGHT,
				new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
						Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS, Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT });
		blackLists.put(Punch.GBC_TOP,
				new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
						Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS, Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT });
		blackLists.put(Punch.LEFT_FOUR, new CopyRequestAttribute[] { Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT });
		blackLists.put(Punch.LEFT_THREE, new CopyRequestAttribute[] { Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT });
		blackLists.put(Punch.LEFT_TOP, new CopyRequestAttribute[] { Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT });
		blackLists.put(Punch.LEFT_TWO, new CopyRequestAttribute[] { Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT });
		blackLists.put(Punch.RIGHT_FOUR, new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS });
		blackLists.put(Punch.RIGHT_THREE, new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS });
		blackLists.put(Punch.RIGHT_TWO, new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS });
		blackLists.put(Punch.TOP_FOUR, new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT_SLANT, Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS });
		blackLists.put(Punch.TOP_THREE, new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT_SLANT, Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS });
		blackLists.put(Punch.TOP_TWO, new CopyRequestAttribute[] { Staple.DUAL_LEFT, Staple.DUAL_RIGHT,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT_SLANT, Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS });
	}

	/**
	 * Rebuilds both tables from scratch, so conflicts supplied by an earlier call do not survive.
	 * A null first list leaves only the static staple/punch conflicts. The exclusion list and the
	 * selected attributes are left untouched.
	 */
	public void update(List<Object> conflictingSettings, List<Object> conflictingSettingsByNotManualPaperSize) {
		mConflictTable = getInitConflictTable();
		if (conflictingSettings != null) {
			appendConflictTableBySettings(mConflictTable, conflictingSettings);
		}
		mNotManualPaperSizeTable.clear();
		appendConflictTableBySettings(mNotManualPaperSizeTable, conflictingSettingsByNotManualPaperSize);
	}

	private Map<CopyRequestAttribute, List<CopyRequestAttribute>> getInitConflictTable() {
		Map<CopyRequestAttribute, List<CopyRequestAttribute>> table = new HashMap<CopyRequestAttribute, List<CopyRequestAttribute>>();
		for (Map.Entry<CopyRequestAttribute, CopyRequestAttribute[]> entry : blackLists.entrySet()) {
			CopyRequestAttribute[] value = entry.getValue();
			// Copied into an ArrayList because Arrays.asList returns a fixed-size list and
			// appendConflictTable() adds to these lists; the copy also keeps additions out of the
			// shared static arrays.
			List<CopyRequestAttribute> list = new ArrayList<CopyRequestAttribute>(Arrays.asList(value));
			table.put(entry.getKey(), list);
		}
		return table;
	}

	/**
	 * Each element must itself be a list that describes one conflict pair. Any other element is
	 * logged and skipped, so one malformed entry does not stop the remaining ones from being
	 * applied.
	 */
	private void appendConflictTableBySettings(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable, List<Object> settings) {
		for (Object obj : settings) {
			if (!(obj instanceof List<?>)) {
				Log.i(TAG, "Invlid conflict settings:" + settings);
				continue;
			}
			@SuppressWarnings("unchecked")
			List<Object> setting = (List<Object>) obj;
			appendConflictTableBySetting(conflictTable, setting);
		}
	}

	/**
	 * Needs at least two maps; any elements after the second are ignored, and a setting whose
	 * first two elements are not both maps adds nothing.
	 */
	private void appendConflictTableBySetting(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable, List<Object> setting) {
		if (setting.size() < 2) {
			Log.i(TAG, "Invalid conflict setting:" + setting);
			return;
		}
		Object obj1 = setting.get(0);
		Object obj2 = setting.get(1);
		if (!(obj1 instanceof Map<?, ?>) || !(obj2 instanceof Map<?, ?>)) {
			Log.i(TAG, "Invalid conflict setting:" + setting);
			return;
		}
		@SuppressWarnings("unchecked")
		List<CopyRequestAttribute> attrs1 = getAttributeListBySetting((Map<String, Object>) obj1);
		@SuppressWarnings("unchecked")
		List<CopyRequestAttribute> attrs2 = getAttributeListBySetting((Map<String, Object>) obj2);
		// Every attribute from the first map conflicts with every attribute from the second, in
		// both directions. For example, attributes A and B against C give the pairs A/C and B/C,
		// each stored under both keys, for four additions in all.
		for (CopyRequestAttribute attr1 : attrs1) {
			for (CopyRequestAttribute attr2 : attrs2) {
				appendConflictTable(conflictTable, attr1, attr2);
				appendConflictTable(conflictTable, attr2, attr1);
			}
		}
	}

	/**
	 * Reads the category from "id" and the candidate values from "value". Values that no category
	 * recognises are logged and dropped. A map lacking a String id or a List value yields an empty
	 * list, so the caller adds no conflicts for it.
	 */
	private List<CopyRequestAttribute> getAttributeListBySetting(Map<String, Object> obj) {
		List<CopyRequestAttribute> attrList;
		Object category = obj.get("id");
		Object values = obj.get("value");
		if (category instanceof String && values instanceof List<?>) {
			attrList = new ArrayList<CopyRequestAttribute>();
			for (Object value : (List<?>) values) {
				CopyRequestAttribute attr = getAttributeBySetting((String) category, value);
				if (attr != null) {
					attrList.add(attr);
				} else {
					Log.i(TAG, "Invalid conflict setting attribute category:" + category + " value:" + value);
				}
			}
		} else {
			Log.i(TAG, "Invalid conflict setting attributes:" + obj);
			attrList = Collections.emptyList();
		}
		return attrList;
	}

	/**
	 * Picks the attribute type by comparing the category with each type's name getter, then parses
	 * the value with that type's fromString. Only the "unauthorizedCopyPrevention" category takes
	 * a Boolean. Any other combination, such as a Boolean under a staple category or an unknown
	 * category, returns null.
	 */
	private CopyRequestAttribute getAttributeBySetting(String category, Object value) {
		if (value instanceof String) {
			if (PaperTray.getPaperTray().equals(category)) {
				return PaperTray.fromString((String) value);
			} else if (Magnification.getNameMagnicitaion().equals(category)) {
				return Magnification.fromString((String) value);
			} else if (PrintSide.getPrintside().equals(category)) {
				return PrintSide.fromString((String) value);
			} else if (Combine.getCombine().equals(category)) {
				return Combine.fromString((String) value);
			} else if (Staple.getStaple().equals(category)) {
				return Staple.fromString((String) value);
			} else if (Punch.getPunch().equals(category)) {
				return Punch.fromString((String) value);
			}
		} else if (value instanceof Boolean && "unauthorizedCopyPrevention".equals(category))  {
			return UnauthorizedCopyPrevention.fromBoolean((Boolean) value);
		}
		return null;
	}

	/**
	 * Creates the list on first use and ignores duplicates. Repeating a pair across settings, or
	 * giving a pair already in the static table, therefore adds nothing and logs nothing.
	 */
	private void appendConflictTable(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable, CopyRequestAttribute attr, CopyRequestAttribute conflictAttr) {
		if (!conflictTable.containsKey(attr)) {
			conflictTable.put(attr, new ArrayList<CopyRequestAttribute>());
		}
		List<CopyRequestAttribute> list = conflictTable.get(attr);
		if (!list.contains(conflictAttr)) {
			Log.i(TAG, "Add attr1:" + attr.getName() + " (" + attr.getValue() + ") attr2:" + conflictAttr.getName() + "(" + conflictAttr.getValue() + ")");
			list.add(conflictAttr);
		}
	}
	
	/**
	 * True only when the manual tray and automatic paper size are both selected and at least one
	 * attribute listed for that tray is also selected. Any other tray or paper size returns false
	 * without consulting the table.
	 */
	public boolean isConflictingNotManualPaperSize() {
		boolean conflicting = false;
		PaperTray paperTray = (PaperTray) mSelectedAttributes.get(PaperTray.class);
		if (PaperTray.MANUAL.equals(paperTray)) {
			PaperSize paeprSize = (PaperSize) mSelectedAttributes.get(PaperSize.class);
			if (PaperSize.AUTO.equals(paeprSize)) {
				CopyRequestAttribute conflictAttr = getConflictingNotManualPaperSize(mSelectedAttributes, paperTray);
				if (conflictAttr != null) {
					conflicting = true;
				}
			}
		}
		return conflicting;
	}

	/**
	 * Returns the first attribute, in table order, that is listed for attr and present in attrs.
	 * Returns null when attr has no entry or when none of its listed attributes is present.
	 */
	private CopyRequestAttribute getConflictingNotManualPaperSize(CopyRequestAttributeSet attrs, CopyRequestAttribute attr) {
		List<CopyRequestAttribute> conflictAttrs = mNotManualPaperSizeTable.get(attr);
		if (conflictAttrs != null) {
			for (CopyRequestAttribute attribute : conflictAttrs) {
				if (attrs.containsValue(attribute)) {
					return attribute;
				}
			}
		}
		return null;
	}

	/**
	 * Reports only whether update() supplied any such conflicts, regardless of what is currently
	 * selected.
	 */
	public boolean hasConflictingNotManualPaperSize() {
		return mNotManualPaperSizeTable.size() > 0;
	}

	/**
	 * A null attribute is ignored entirely.
	 */
	public void set(CopyRequestAttribute attribute) {
		if (attribute != null) {
			List<CopyRequestAttribute> removeList = new ArrayList<CopyRequestAttribute>();
			// Clears earlier exclusions of the same category, so a newer choice in a category
			// replaces the older one's restrictions. A choice with no table entry still clears its
			// category.
			for (CopyRequestAttribute excluded : exclude) {
				if (attribute.getCategory().equals(excluded.getCategory()) ) {
					removeList.add(excluded);
				}
			}
			exclude.removeAll(removeList);
			// Only attributes with a table entry can disable others, so only those go into the
			// exclusion list.
			if (mConflictTable.containsKey(attribute)) {
				exclude.add(attribute);
			}
			// A Duplex is stored as its original side and its print side rather than as one value.
			if (attribute instanceof Duplex) {
				Duplex duplex = (Duplex) attribute;
				mSelectedAttributes.add(duplex.getOriginalSide());
				mSelectedAttributes.add(duplex.getPrintSide());
			} else {
				mSelectedAttributes.add(attribute);		
			}
		}
	}

	/**
	 * Returns false as soon as any excluded attribute lists the candidate. For example, after
	 * set(Staple.TOP_LEFT), isEnabled(Punch.RIGHT_TWO) finds RIGHT_TWO in TOP_LEFT's list and
	 * returns false, while isEnabled(Punch.LEFT_TWO) returns true. With nothing excluded, every
	 * attribute is enabled.
	 */
	public boolean isEnabled(CopyRequestAttribute attribute) {
		boolean enabled = true;
		for (CopyRequestAttribute key : exclude) {
			if (isConflict(mConflictTable, key, attribute)) {
				enabled = false;
				break;
			}
		}
		return enabled;
	}

	/**
	 * Looks only in attr1's list, so the result depends on argument order; an attr1 with no entry
	 * conflicts with nothing.
	 */
	private boolean isConflict(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable, CopyRequestAttribute attr1, CopyRequestAttribute attr2) {
		List<CopyRequestAttribute> attributeArray = conflictTable.get(attr1);
		if (attributeArray != null) {
			return attributeArray.contains(attr2);
		}
		return false;
	}
}
