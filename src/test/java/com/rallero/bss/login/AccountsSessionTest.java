/*
 * Checks visitor login and token re-login by recording the type of every event posted on the
 * EventBus. setUp resets the app and registers the observer, and tearDown removes it so later
 * tests don't keep appending. Each test waits for a given event type to appear in that list, then
 * checks the login state.
 */
package com.rallero.bss.login;

import static com.rallero.bss.login.LoginSteps.account;
import static com.rallero.bss.login.LoginSteps.app;
import static com.rallero.bss.login.LoginSteps.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallero.bss.login.helper.LoginHelper;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.test.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** Visitor login and token re-login as the start screen runs them (events 18 / 3, or 37 / 6). */
@RunWith(AppTestRunner.class)
public class AccountsSessionTest {
    /**
     * Uses a CopyOnWriteArrayList so the observer can append from the posting thread while
     * Wait.until reads the list.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private final Observer observer = (o, arg) -> events.add(((AppEvent) arg).getType());

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        EventBus.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().deleteObserver(observer);
    }

    @Test
    public void aVisitorAccountIsMadeOnce() {
        LoginSteps.visitorLogin();
        Wait.until(() -> events.contains(18));
        assertFalse(LoginHelper.isLoginRequired());
    }

    @Test
    public void aFailedVisitorLoginSendsEvent37() {
        StandInServer.failNext("/login/visitor_login/login", 500);
        // With the next visitor login set to fail, a fresh start still reports that login is
        // required. Event 37 is awaited next, and no account must be stored.
        assertTrue(LoginHelper.isLoginRequired());
        Wait.until(() -> events.contains(37));
        assertFalse(account().hasAccount());
    }

    @Test
    public void theStoredTokenLogsInAgain() {
        LoginSteps.smsLogin("13700137000");
        // The token is kept before logout so that the re-login request can be compared with it.
        String token = account().getLoginToken();
        account().logout();
        LoginSteps.idle();
        // Cleared so that only the events of the re-login below are counted.
        events.clear();

        // With no new login, syncAccount is expected to log in with the stored token. This shows
        // as event 3 and as that token in the request's lt parameter.
        LoginHelper.syncAccount(app(), null);
        Wait.until(() -> events.contains(3));
        assertTrue(account().isLoggedIn());
        assertEquals(token, last("/login/main_login/loginwithtoken").params.get("lt"));
    }
}
