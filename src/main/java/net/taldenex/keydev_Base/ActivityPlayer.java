/*
 * Before XPlayer starts, takes the first stored server as the stream, then lists every stored
 * server under the player; tapping one replays it through XPlayer.play, which keeps the cookie
 * taken from the intent.
 */
package net.taldenex.keydev_Base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.taldenex.keydev_Config.DbServer;
import net.taldenex.keydev_Item.ServerItem;
import net.taldenex.keydev_adapter.ServerAdapter;
import net.taldenex.keydev_adapter.SubtitleAdapter;

/**
 * The player with a choice of the current movie's stored servers. It starts on the first one.
 */
public class ActivityPlayer extends XPlayer {
    ArrayList<ServerItem> servers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded and written into "furl" before super.onCreate, because XPlayer.onCreate plays
        // that extra at once; with no stored servers the caller's own "furl" stays.
        servers = new DbServer(getApplicationContext()).getServerdata();
        if (!servers.isEmpty()) {
            getIntent().putExtra("furl", servers.get(0).getServerUrl());
        }
        super.onCreate(savedInstanceState);
        // Replaces the subtitle adapter that XPlayer.onCreate has just set on the same list.
        rvSubtitle.setAdapter(new SubtitleAdapter(this, subtitles));
        RecyclerView rvServer = findViewById(R.id.rv_server);
        rvServer.setVisibility(View.VISIBLE);
        rvServer.setLayoutManager(new LinearLayoutManager(this));
        rvServer.setAdapter(new ServerAdapter(this, servers));
    }

    public void Callserver(String url) {
        play(url);
    }
}
