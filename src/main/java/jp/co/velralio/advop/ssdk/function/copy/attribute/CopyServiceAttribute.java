package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.Attribute;

/**
 * The super interface of the attributes that describe the state of the copy service.
 */
public interface CopyServiceAttribute extends Attribute {
}
