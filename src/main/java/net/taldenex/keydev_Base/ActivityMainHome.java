package net.taldenex.keydev_Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import net.taldenex.keydev_fragment.CategoryFragment;
import net.taldenex.keydev_fragment.FeaturedFragment;
import net.taldenex.keydev_fragment.MovieFragment;

/**
 * Home screen. It starts on the genre grid; its options menu switches to the featured or latest
 * grid and opens the favourites and the terms of service.
 */
public class ActivityMainHome extends AppCompatActivity {
    /**
     * The app's package name, sent as kod= on every API call.
     */
    public static final String IdPack = "net.taldenex.keydev_Base";
    /**
     * Store id behind the update banner, set by CategoryFragment.
     */
    public static String linkUpdate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        if (savedInstanceState == null) {
            show(new CategoryFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_genre) {
            show(new CategoryFragment());
        } else if (id == R.id.menu_featured) {
            show(new FeaturedFragment());
        } else if (id == R.id.menu_latest) {
            show(new MovieFragment());
        } else if (id == R.id.menu_favourite) {
            startActivity(new Intent(this, ActivityFavourite.class));
        } else if (id == R.id.menu_tos) {
            startActivity(new Intent(this, ActivityTermofService.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
