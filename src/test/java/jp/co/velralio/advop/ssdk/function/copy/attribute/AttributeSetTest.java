/*
 * Checks that the copy attribute sets keep one attribute per category. Adding a value of a
 * category already present replaces it in place, and removal matches only the exact value. A null
 * add is refused, and a set built from another does not follow later changes to it.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

/** The attribute sets hold one attribute per category. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AttributeSetTest {

    @Test
    public void addingReplacesTheAttributeOfTheSameCategory() {
        CopyRequestAttributeSet set = new HashCopyRequestAttributeSet();
        Copies copies = new Copies(3);
        set.add(PaperTray.TRAY1);
        set.add(copies);
        // MANUAL takes TRAY1's slot, while copies, added between them, stays second.
        set.add(PaperTray.MANUAL);

        assertSame(PaperTray.MANUAL, set.get(PaperTray.class));
        // The replaced category keeps its place, so the job setting keeps its key order.
        assertEquals(Arrays.asList(PaperTray.MANUAL, copies), set.getList());
        // TRAY1 is gone entirely rather than kept beside MANUAL.
        assertFalse(set.containsValue(PaperTray.TRAY1));
        // Removing the replaced value leaves the current one.
        assertFalse(set.remove(PaperTray.TRAY1));
        assertSame(PaperTray.MANUAL, set.get(PaperTray.class));
        assertTrue(set.remove(PaperTray.MANUAL));
        // Only the Copies value is left.
        assertEquals(1, set.size());
    }

    @Test
    public void unknownValuesAreLeftOutAndCopiesAreIndependent() {
        CopyServiceAttributeSet service = new HashCopyServiceAttributeSet();
        // The dispatcher adds fromString results directly; an unknown state gives null.
        assertFalse(service.add(CopyState.fromString("no_such_state")));
        assertEquals(0, service.size());

        CopyJobAttributeSet job = new HashCopyJobAttributeSet();
        job.add(CopyJobState.PROCESSING);
        CopyJobAttributeSet copy = new HashCopyJobAttributeSet(job);
        // COMPLETED replaces PROCESSING in the source set only; the copy made before keeps its own
        // entry.
        job.add(CopyJobState.COMPLETED);
        assertSame(CopyJobState.PROCESSING, copy.get(CopyJobState.class));
    }
}
