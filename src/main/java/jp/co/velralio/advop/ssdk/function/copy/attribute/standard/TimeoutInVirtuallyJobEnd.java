/*
 * Represents the copy setting named "timeoutInVirtuallyJobEnd" with its value fixed at true. The
 * only constructor sets it, so adding this attribute to a request always turns the setting on, and
 * applyToJobSetting passes that true to the JobSetting.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public final class TimeoutInVirtuallyJobEnd implements CopyRequestAttribute {
  private static final String TIMEOUT_IN_VIRTUALLY_JOBEND = "timeoutInVirtuallyJobEnd";

  /**
   * Assigned only by the no-argument constructor; getValue returns it autoboxed as Boolean.TRUE.
   */
  private final boolean mTimeoutJobend;

  public TimeoutInVirtuallyJobEnd() {
    mTimeoutJobend = true;
  }

  @Override
  public Class<?> getCategory() {
    return TimeoutInVirtuallyJobEnd.class;
  }

  @Override
  public String getName() {
    return TIMEOUT_IN_VIRTUALLY_JOBEND;
  }

  @Override
  public Object getValue() {
    return mTimeoutJobend;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {
    jobSetting.setTimeoutInVirtuallyJobEnd(mTimeoutJobend);
  }
}
