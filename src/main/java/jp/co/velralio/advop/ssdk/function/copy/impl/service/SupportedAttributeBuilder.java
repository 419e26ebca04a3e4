package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperThickness;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.JobStoppedTimeoutPeriod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

/**
 * Builds the supported values of the copy settings from the job setting capability the device
 * reports.
 * <p>
 * The result maps each supported request attribute class to its supported values, in the form
 * the app reads them:
 * <ul>
 * <li>a List of the attribute's constants for the settings with a value list (PrintColor,
 * Combine, CombineOrder, PaperTray, PaperSize, OriginalSide, PrintSide, OriginalOrientation,
 * OriginalSize, Staple, Punch, PaperType, PaperThickness);</li>
 * <li>a List of Boolean for the on/off settings (CombineSeparatorLine, AutoDensity);</li>
 * <li>a MaxMinSupported for Copies and ManualDensity, a MagnificationSupported for Magnification,
 * a MaxMinWaitSupported for JobStoppedTimeoutPeriod;</li>
 * <li>a Map for CombineSeparatorLineSetting and SpecialColorSetting.</li>
 * </ul>
 * The key set is the set of supported categories: a setting the capability does not report, or
 * reports with no value this side knows, is left out.
 */
public final class SupportedAttributeBuilder {

	private SupportedAttributeBuilder() {
	}

	/**
	 * @param cap Job setting capability of the device
	 * @return Supported values per attribute class, or null for a null capability
	 */
	public static Map<Class<? extends CopyRequestAttribute>, Object> getSupportedAttribute(Capability cap) {
		if (cap == null) {
			return null;
		}
		Map<Class<? extends CopyRequestAttribute>, Object> map = new LinkedHashMap<>();

		putList(map, PrintColor.class, PrintColor.getSupportedValue(cap.getPrintColorList()));
		putList(map, Combine.class, Combine.getSupportedValue(cap.getCombineList()));
		putList(map, CombineOrder.class, CombineOrder.getSupportedValue(cap.getCombineOrderList()));
		putList(map, CombineSeparatorLine.class, booleans(cap.getCombineSeparatorLineList()));
		if (cap.getCombineSeparatorLineSettingCapability() != null) {
			map.put(CombineSeparatorLineSetting.class,
					CombineSeparatorLineSetting.getSupportedValue(cap.getCombineSeparatorLineSettingCapability()));
		}
		putList(map, PaperTray.class, PaperTray.getSupportedValue(cap.getPaperTrayList()));
		putList(map, PaperSize.class, PaperSize.getSupportedValue(cap.getPaperSizeList()));
		putValue(map, Copies.class, Copies.getSupportedValue(cap.getCopiesRange()));
		putValue(map, Magnification.class, Magnification.getSupportedValue(cap.getMagnificationRange()));
		putList(map, OriginalSide.class, OriginalSide.getSupportedValue(cap.getOriginalSideList()));
		putList(map, PrintSide.class, PrintSide.getSupportedValue(cap.getPrintSideList()));
		putValue(map, ManualDensity.class, ManualDensity.getSupportedValue(cap.getManualDensityRange()));
		putList(map, AutoDensity.class, booleans(cap.getAutoDensityList()));
		putList(map, OriginalOrientation.class,
				OriginalOrientation.getSupportedValue(cap.getOriginalOrientationList()));
		putList(map, OriginalSize.class, OriginalSize.getSupportedValue(cap.getOriginalSizeList()));
		putList(map, Staple.class, Staple.getSupportedValue(cap.getStapleList()));
		putList(map, Punch.class, Punch.getSupportedValue(cap.getPunchList()));
		putList(map, PaperType.class, PaperType.getSupportedValue(cap.getPaperTypeList()));
		putList(map, PaperThickness.class, PaperThickness.getSupportedValue(cap.getPaperThicknessList()));
		if (cap.getSpecialColorSettingCapability() != null) {
			map.put(SpecialColorSetting.class,
					SpecialColorSetting.getSupportedValue(cap.getSpecialColorSettingCapability()));
		}
		putValue(map, JobStoppedTimeoutPeriod.class,
				JobStoppedTimeoutPeriod.getSupportedValue(cap.getJobStoppedTimeoutPeriodRange()));
		return map;
	}

	/**
	 * Puts a value list when it holds at least one value. The list is copied into a list of our
	 * own, since getSupportedValue gives an immutable empty list for a missing one.
	 */
	private static void putList(Map<Class<? extends CopyRequestAttribute>, Object> map,
			Class<? extends CopyRequestAttribute> category, List<?> values) {
		if (values != null && !values.isEmpty()) {
			map.put(category, new ArrayList<Object>(values));
		}
	}

	private static void putValue(Map<Class<? extends CopyRequestAttribute>, Object> map,
			Class<? extends CopyRequestAttribute> category, Object value) {
		if (value != null) {
			map.put(category, value);
		}
	}

	/** The distinct booleans of a reported list, in order. */
	private static List<Boolean> booleans(List<Boolean> values) {
		List<Boolean> list = new ArrayList<>();
		if (values != null) {
			for (Boolean value : values) {
				if (value != null && !list.contains(value)) {
					list.add(value);
				}
			}
		}
		return list;
	}
}
