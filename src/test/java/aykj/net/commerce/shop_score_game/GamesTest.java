/*
 * Robolectric tests for the game centre: the list, a game's introduction and its ranking, and
 * playing it. The stub server is kept in a field so tests can read user records and today's task
 * counts. introduce() opens a game's introduction and waits for its asynchronous loads. get()
 * sends raw HTTP requests to the game page, acting as the page's script would. Most tests log in
 * their own mobile number, so their plays are counted apart.
 */
package aykj.net.commerce.shop_score_game;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.GameCenterListActivity;
import aykj.net.commerce.activities.GameIntroduceActivity;
import aykj.net.commerce.activities.GamePaihangActivity;
import aykj.net.commerce.activities.GamePlaylActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.server.StubServer;
import aykj.net.commerce.server.User;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game list, a game's introduction and ranking, and playing it. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * The stub server, set before each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * Waits for three things: the name, the rank text, and the start button's background. Either
     * of the two backgrounds will do, so this waits until the plays-left answer has arrived
     * without caring which one it set.
     */
    private GameIntroduceActivity introduce(String id) {
        final GameIntroduceActivity a = open(GameIntroduceActivity.class, new Intent().putExtra("id", id));
        // The detail, the rank state and the plays left (which restyle the start button) have arrived.
        waitFor(() -> !text(a, R.id.tv_name).isEmpty() && !text(a, R.id.tv_my_ph).isEmpty()
                && Arrays.asList(R.drawable.bg_btn_primary_radius, R.drawable.bg_btn_game_qd)
                .contains(shadowOf(a.findViewById(R.id.tv_start_game).getBackground()).getCreatedFromResId()));
        return a;
    }

    @Test
    public void theGameListShowsPlaysLeftHotGamesAndPages() {
        login("13900001601");
        final GameCenterListActivity a = open(GameCenterListActivity.class, new Intent());
        final RecyclerView list = a.findViewById(R.id.manureResultList);
        final View bar = a.getSupportActionBar().getCustomView();
        // 20 games plus the banner header.
        waitFor(() -> rows(list) == 21 && "剩余次数：5".equals(text(bar, R.id.tv_tools)));
        // Loading the next page takes the list from 21 to 25 rows: 4 more games.
        loadMore(list);
        waitFor(() -> rows(list) == 25);

        // Row 1 is the first game. Its start button must open the introduction with id "1".
        View first = boundRow(list, 1);
        assertEquals("开心农场", text(first, R.id.tv_name));
        click(first.findViewById(R.id.tv_start));
        assertEquals("1", started(a, GameIntroduceActivity.class).getStringExtra("id"));

        // The banner pager is the first child of the header's container. instantiateItem builds
        // page 1's view, and tapping it must open game "2".
        final ViewPager pager = (ViewPager) ((ViewGroup) header(a, list, R.id.rollViewpager)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        PagerAdapter banner = pager.getAdapter();
        assertEquals(4, banner.getCount());
        click((View) banner.instantiateItem(pager, 1));
        assertEquals("2", started(a, GameIntroduceActivity.class).getStringExtra("id"));
    }

    @Test
    public void theIntroductionShowsTheGameAndOpensItsRanking() {
        login("13900001602");
        GameIntroduceActivity a = introduce("5");
        assertEquals("浇水大作战", text(a, R.id.tv_name));
        assertEquals("我得排名：暂未上榜", text(a, R.id.tv_my_ph));

        click(a.findViewById(R.id.ll_paihang));
        GamePaihangActivity ranking = open(GamePaihangActivity.class, started(a, GamePaihangActivity.class));
        final RecyclerView list = ranking.findViewById(R.id.paihangList);
        waitFor(() -> rows(list) == 10);
        // A list with no entry for this user shows the "no rank" hint in the header, and row 1
        // holds rank 1.
        assertEquals(ranking.getString(R.string.hint_rank_none), ((android.widget.TextView) header(ranking, list, R.id.tv_my_rank)).getText().toString());
        assertEquals("1", text(boundRow(list, 1), R.id.tv_sort));
        assertEquals("960", text(boundRow(list, 1), R.id.tv_score));
    }

    @Test
    public void playingSpendsAPlayLoadsTheGameAndItsScoreRanks() throws Exception {
        String token = login("13900001603");
        User u = server.userByMobile("13900001603");
        GameIntroduceActivity a = introduce("2");
        click(a.findViewById(R.id.tv_start_game));
        Intent toPlay = started(a, GamePlaylActivity.class);
        // The plays left before starting ("3") travel in the "num" extra. Once playing, the
        // toolbar shows one fewer, and the server counts one GAME task for today.
        assertEquals("3", toPlay.getStringExtra("num"));
        String path = toPlay.getStringExtra("path");

        final GamePlaylActivity play = open(GamePlaylActivity.class, toPlay);
        final WebView web = play.findViewById(R.id.wb_game);
        waitFor(() -> path.equals(shadowOf(web).getLastLoadedUrl()));
        // The game page must load with the user's token sent as a header.
        assertEquals(token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("剩余次数：2", text(play.getSupportActionBar().getCustomView(), R.id.tv_tools));
        assertEquals(1, server.taskCountToday(u, "GAME"));

        // The game page ends its round and files the score, as its script does.
        Matcher ticket = Pattern.compile("ticket='([^']+)'").matcher(get(path, token));
        // The page's HTML must carry a ticket='…' value. Filing a score of 2000 with that ticket,
        // without a token, must put the user on the ranking.
        assertTrue(ticket.find());
        get(path + "/score?ticket=" + ticket.group(1) + "&score=2000", null);

        assertEquals("我得排名：榜上有名", text(introduce("2"), R.id.tv_my_ph));
    }

    @Test
    public void withNoPlaysLeftStartIsRefused() {
        login("13900001604");
        // Plays game 3 three times, waiting each time for the page to load so that each play
        // counts. A fourth start must then be refused with a toast, and no activity may be
        // started.
        for (int i = 0; i < 3; i++) {
            GameIntroduceActivity a = introduce("3");
            click(a.findViewById(R.id.tv_start_game));
            final WebView web = open(GamePlaylActivity.class, started(a, GamePlaylActivity.class)).findViewById(R.id.wb_game);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        }
        GameIntroduceActivity a = introduce("3");
        click(a.findViewById(R.id.tv_start_game));
        assertEquals("今日可玩次数已耗尽，明日再来", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startWithoutLoginOpensLogin() {
        logout();
        // Logged out, the introduction still loads, and the start button must open the login
        // screen.
        GameIntroduceActivity a = introduce("4");
        click(a.findViewById(R.id.tv_start_game));
        started(a, LoginActivity.class);
    }

    private static String get(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The token header is sent only when a token is given.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads until read() returns -1 at end of stream, then decodes the whole body as
            // UTF-8.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** A list header's view: on screen when the list has laid it out, else from its adapter. */
    private static View header(Activity a, RecyclerView rv, int id) {
        // If the header is not on screen, it is taken from the view bound at row 0.
        View v = a.findViewById(id);
        return v != null ? v : boundRow(rv, 0).findViewById(id);
    }
}
