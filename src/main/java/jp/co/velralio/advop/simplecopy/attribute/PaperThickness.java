/*
 * Lists the paper thickness choices a copy request can carry, each tied to the lowercase string
 * that names it. getValue yields that string, while getName and getCategory return the same
 * category data for every constant. fromString looks strings up in a string-to-constant map built
 * lazily on first use, and getSupportedValue runs each string of a list through fromString,
 * dropping any that match nothing.
 */
package jp.co.velralio.advop.simplecopy.attribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum PaperThickness implements CopyRequestAttribute {
	DEFAULT("default"),
    THIN_PAPER_0("thin_paper_0"),
    THIN_PAPER("thin_paper"),
    PLAIN_PAPER("plain_paper"),
    PLAIN_PAPER_2("plain_paper_2"),
    MIDDLE_THICK_PAPER("middle_thick_paper"),
    THICK_PAPER("thick_paper"),
    THICK_PAPER_2("thick_paper_2"),
    THICK_PAPER_3("thick_paper_3"),
    THICK_PAPER_4("thick_paper_4"),
    THICK_PAPER_5("thick_paper_5"),
    PAPER_WEIGHT_0("paper_weight_0"),
    PAPER_WEIGHT_1("paper_weight_1"),
    PAPER_WEIGHT_2("paper_weight_2"),
    PAPER_WEIGHT_3("paper_weight_3"),
    PAPER_WEIGHT_4("paper_weight_4"),
    PAPER_WEIGHT_5("paper_weight_5"),
    PAPER_WEIGHT_6("paper_weight_6"),
    PAPER_WEIGHT_7("paper_weight_7"),
    PAPER_WEIGHT_8("paper_weight_8"),
    PAPER_WEIGHT_9("paper_weight_9");
    
    public static final String CATEGORY_NAME = "paperThickness";
    private final String paperThickness;
    /**
     * Stays null until the first fromString call fills it; being volatile, a thread that reads a
     * non-null reference also sees every entry put in before the assignment.
     */
    private static volatile Map<String, PaperThickness>types = null;
    
    private PaperThickness(String thickness) {
        this.paperThickness = thickness;
    }

    /* (非 Javadoc)
     * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getCategory()
     */
    @Override
    public Class<?> getCategory() {
        return PaperThickness.class;
    }

    /* (非 Javadoc)
     * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getName()
     */
    @Override
    public String getName() {
        // Returns the category name "paperThickness" for every constant, not the per-constant
        // string; that string comes from getValue.
        return getPaperThickness();
    }

    /* (非 Javadoc)
     * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getValue()
     */
    @Override
    public Object getValue() {
        return paperThickness;
    }

    public static String getPaperThickness() {
        return CATEGORY_NAME;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    private static Map<String,PaperThickness> getTypes() {
        // The check is not synchronized: threads racing here may each build a map, but every build
        // holds the same entries, so whichever assignment lands last serves equally.
        if (null == types) {
            // create types map
            Map<String,PaperThickness> t = new HashMap<String,PaperThickness>();
            for ( PaperThickness side : PaperThickness.values() ) {
                t.put(side.getValue().toString(), side);
            }

            // Assigned only after the loop has filled the local map, so no reader reaches a
            // half-built map through the field.
            types = t;
        }
        return types;
    }

    public static PaperThickness fromString(String value) {
        // Exact, case-sensitive match; an unknown string or null gives null, since no constant's
        // string is null.
        return getTypes().get(value);
    }

    public static List<PaperThickness> getSupportedValue(List<String> values) {
        final List<PaperThickness> list;
        // A null list gives the immutable Collections.emptyList(), any other list a new mutable
        // ArrayList.
        if (values == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>();
            for (String value : values) {
                // Unmatched strings are skipped and duplicates kept in input order, e.g.
                // ["thick_paper", "x", "thick_paper"] gives [THICK_PAPER, THICK_PAPER].
                final PaperThickness size = fromString(value);
                if (size != null) {
                    list.add(size);
                }
            }
        }
        return list;
    }
}
