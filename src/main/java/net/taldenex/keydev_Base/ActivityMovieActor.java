package net.taldenex.keydev_Base;

import android.net.Uri;

import net.taldenex.keydev_Config.SetupApp;

/**
 * The genre grid's screen, listing the movies of the actor named in the "get_movie_from_actor"
 * extra instead.
 */
public class ActivityMovieActor extends ActivityGenre {

    @Override
    protected String listUrl() {
        Name = getIntent().getStringExtra("get_movie_from_actor");
        setTitle(Name);
        return SetupApp.get_actor_movies + Uri.encode(Name);
    }
}
