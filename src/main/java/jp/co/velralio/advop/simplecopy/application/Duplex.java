/*
 * Pairs each original-side and print-side combination into one value, which the copy history uses
 * as a table key. getInstance maps a pair back to its constant. The enum carries no job-setting
 * data of its own. getCategory reports Duplex.class, getName and getValue return null, and
 * applyToJobSetting does nothing. The stored sides are reached through getOriginalSide and
 * getPrintSide.
 */
package jp.co.velralio.advop.simplecopy.application;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum Duplex implements CopyRequestAttribute {

    /**
     * The first argument is the original's sides and the second the output's; NONE is one-sided to
     * one-sided.
     */
    NONE(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED),

    TOP_TO_TOP(OriginalSide.ONE_SIDED, PrintSide.TOP_TO_TOP),

    TOP_TO_BOTTOM(OriginalSide.ONE_SIDED, PrintSide.TOP_TO_BOTTOM),

    DUPLEX_TOP_TO_TOP(OriginalSide.TOP_TO_TOP, PrintSide.TOP_TO_TOP),

    CHANGE_TOP_TO_BOTTOM(OriginalSide.TOP_TO_TOP, PrintSide.TOP_TO_BOTTOM),

    CHANGE_TOP_TO_TOP(OriginalSide.TOP_TO_BOTTOM, PrintSide.TOP_TO_TOP),

    DUPLEX_TOP_TO_BOTTOM(OriginalSide.TOP_TO_BOTTOM, PrintSide.TOP_TO_BOTTOM);

    private final OriginalSide originalSide;

    private final PrintSide printSide;

    private Duplex(OriginalSide originalSide, PrintSide printSide)
    {
        this.originalSide = originalSide;
        this.printSide = printSide;
    }

    @Override
    public Class<?> getCategory()
    {
        return Duplex.class;
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public Object getValue()
    {
        return null;
    }

    @Override
    public void applyToJobSetting(JobSetting setting)
    {
    }

    public OriginalSide getOriginalSide()
    {
        return originalSide;
    }

    public PrintSide getPrintSide()
    {
        return printSide;
    }

    /**
     * Scans the seven constants in declaration order and returns the first exact pair. A pair with
     * no constant, such as OriginalSide.TOP_TO_TOP with PrintSide.ONE_SIDED, returns null, as does
     * a null argument.
     */
    public static Duplex getInstance(OriginalSide originalSide, PrintSide printSide)
    {
        for (Duplex duplex : Duplex.values()) {
            if (duplex.getOriginalSide().equals(originalSide) && duplex.getPrintSide().equals(printSide)) {
                return duplex;
            }
        }
        return null;
    }
}
