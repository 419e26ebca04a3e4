/*
 * Checks AccessRoles' yes-or-no answers for editing programs, calling them, registering home icons
 * and setting defaults or factory values. Each case pairs a fixed AuthSettingData with a fixed
 * ConfigurationData and asserts the answer. The cases show that the menu-protect level locks out a
 * user without administrator permission, and that the user-customize flag decides home icons when
 * protection is absent.
 */
package jp.co.velralio.advop.simplecopy.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu's role rules: who may edit or call programs, register home icons and set defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccessRolesTest {

    /**
     * Builds an AuthSettingData whose four getters return the given flags unchanged, so each case
     * states its whole login state in one call.
     */
    private static AuthSettingData auth(final boolean userAuth, final boolean adminAuth,
            final boolean adminPermission, final boolean functionAvailable) {
        return new AuthSettingData() {
            public boolean isUserAuthSetting() { return userAuth; }
            public boolean isMachineAdminAuthSetting() { return adminAuth; }
            public boolean isMachineAdminPermission() { return adminPermission; }
            public boolean isFunctionAvailableUserLogin() { return functionAvailable; }
        };
    }

    /**
     * Builds a ConfigurationData with a fixed menu-protect level, which may be null, and a fixed
     * user-customize flag.
     */
    private static ConfigurationData config(final String menuProtect, final boolean userCustomize) {
        return new ConfigurationData() {
            public boolean getUserCustomize() { return userCustomize; }
            public String getMenuProtect() { return menuProtect; }
        };
    }

    @Test
    public void menuProtectLocksOutAUserWhoIsNotAdministrator() {
        // Both login kinds are on and login functions are available, but the user lacks
        // administrator permission.
        AuthSettingData user = auth(true, true, false, true);
        assertFalse(AccessRoles.canProgramEdit(user, config("level1", true)));
        assertTrue(AccessRoles.canProgramEdit(user, config("off", true)));
        // Administrator permission passes level2 protection even with login functions unavailable
        // and user customize off.
        assertTrue(AccessRoles.canProgramEdit(auth(true, true, true, false), config("level2", false)));
    }

    @Test
    public void homeIconFollowsTheUserCustomizeSettingWhenMenuProtectIsOff() {
        AuthSettingData user = auth(true, true, false, true);
        // A null menu-protect level lets user customize decide alone.
        assertTrue(AccessRoles.canProgramRegistHome(user, config(null, true)));
        assertFalse(AccessRoles.canProgramRegistHome(user, config(null, false)));
        // With user login off, home registration is refused even when protection is "off" and
        // customize is allowed.
        assertFalse(AccessRoles.canProgramRegistHome(auth(false, true, false, false), config("off", true)));
    }

    @Test
    public void aUserLockedOutOfEditingMayStillCallProgramsButNotSetDefaults() {
        ConfigurationData level1 = config("level1", true);
        AuthSettingData user = auth(true, true, false, true);
        AuthSettingData nonAdmin = auth(false, true, false, false);
        // A level1 lock on editing leaves calling open, both to this user and to one without user
        // login.
        assertTrue(AccessRoles.canProgramCall(user, level1));
        assertTrue(AccessRoles.canProgramCall(nonAdmin, level1));
        assertFalse(AccessRoles.canSetDefault(nonAdmin, level1));
        assertFalse(AccessRoles.canSetFactory(nonAdmin, level1));
        // The same user without login functions available loses calling under level1.
        assertFalse(AccessRoles.canProgramCall(auth(true, true, false, false), level1));
        // Lifting protection to "off" gives the same non-admin default setting back.
        assertTrue(AccessRoles.canSetDefault(nonAdmin, config("off", true)));
    }
}
