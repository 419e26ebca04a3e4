package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.Attribute;

/**
 * The super interface of the attributes that describe a copy job (its state, reasons, progress).
 */
public interface CopyJobAttribute extends Attribute {
}
