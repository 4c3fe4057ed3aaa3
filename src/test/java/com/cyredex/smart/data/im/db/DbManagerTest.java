/*
 * Checks that DbManager keeps a separate IM database for each IM user. Rows written after
 * openDb("7") are absent after openDb("9") and come back, with name and role intact, once "7" is
 * opened again. member builds the minimal GroupUser rows these inserts need.
 */
package com.cyredex.smart.data.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.im.db.model.GroupUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagerTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    private static GroupUser member(long familyId, long userId, String name) {
        GroupUser user = new GroupUser();
        user.setFamilyId(familyId);
        user.setUserId(userId);
        user.setName(name);
        user.setRole(1);
        user.updateUserTime();
        return user;
    }

    @Test
    public void groupUsersAreStoredPerImUser() {
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        DbManager manager = DbManager.getInstance();

        // getGroupUserDao is called again after each openDb, so each read goes to the database
        // just opened.
        manager.openDb("7");
        manager.getGroupUserDao().insertGroupUsers(Arrays.asList(member(300L, 7L, "妈妈"), member(300L, 8L, "爸爸")));
        assertEquals("爸爸", manager.getGroupUserDao().getGroupUser(300L, 8L).getName());
        // getGroupUsers emits lists; blockingFirst takes the first one, which holds both members
        // of family 300.
        assertEquals(2, manager.getGroupUserDao().getGroupUsers(300L).blockingFirst().size());

        // another IM user gets a database of its own
        manager.openDb("9");
        assertNull(manager.getGroupUserDao().getGroupUser(300L, 8L));

        // Reopening "7" finds its rows again, so switching users does not remove the previous
        // user's data.
        manager.openDb("7");
        GroupUser back = manager.getGroupUserDao().getGroupUser(300L, 8L);
        assertEquals("爸爸", back.getName());
        assertEquals(1, back.getRole());
    }
}
