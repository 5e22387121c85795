/*
 * Checks that Account keeps its values in preferences. The test sets values, tries to overwrite
 * them with empty or null ones, blanks the in-memory fields by reflection and reads them back,
 * then checks what clearCarId and clear each remove.
 */
package com.valmevio.esell.app;

import com.valmevio.esell.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/** Account: values kept in preferences back the in-memory ones; empty values never overwrite. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Account account;

    @Before
    public void user() {
        // freshUser runs first, so values left by other tests in the shared singletons don't leak
        // in.
        Backend.freshUser();
        account = Account.getAccount(RuntimeEnvironment.getApplication());
    }

    /** Blanks the in-memory values, as a new process starts. */
    private void restart() throws Exception {
        // These names must match Account's private fields; a rename makes getDeclaredField throw
        // NoSuchFieldException.
        for (String name : new String[]{"mobile", "token", "pushId", "carId"}) {
            Field field = Account.class.getDeclaredField(name);
            field.setAccessible(true);
            // With the fields null, the getters can only answer from what was stored.
            field.set(account, null);
        }
    }

    @Test
    public void storedValuesAreReadBackAndEmptyOnesIgnored() throws Exception {
        account.setMobile("13800000000");
        account.setToken("tok");
        account.setPushId("push");
        account.setCarId("1001");
        // Empty and null are both treated as empty and must leave the stored values alone.
        account.setMobile("");
        account.setToken(null);
        account.setPushId("");
        account.setCarId(null);
        restart();
        assertEquals("13800000000", account.getMobile());
        assertEquals("tok", account.getToken());
        assertEquals("push", account.getPushId());
        assertEquals("1001", account.getCarId());

        // clearCarId removes only the car id; the token survives the restart.
        account.clearCarId();
        restart();
        // A cleared value reads back as "", not null.
        assertEquals("", account.getCarId());
        assertEquals("tok", account.getToken());

        account.setCarId("1002");
        // clear empties mobile, token and push id but keeps the car id, so 1002 is still read
        // back.
        account.clear();
        restart();
        assertEquals("", account.getMobile());
        assertEquals("", account.getToken());
        assertEquals("", account.getPushId());
        assertEquals("1002", account.getCarId());
    }
}
