/*
 * Holds a single true/false copy setting named "printVolumeLimitStopped", fixed when it is built;
 * getValue reports it as a boxed Boolean and applyToJobSetting copies it into the JobSetting
 * through the matching setter.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public final class PrintVolumeLimitStopped implements CopyRequestAttribute {
  private static final String NAME = "printVolumeLimitStopped";
  private final boolean value;

  public PrintVolumeLimitStopped(boolean value) {
    this.value = value;
  }

  @Override
  public Class<?> getCategory() {
    return PrintVolumeLimitStopped.class;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {
    // jobSetting is used directly, so a null argument throws NullPointerException.
    jobSetting.setPrintVolumeLimitStopped(value);
  }
}
