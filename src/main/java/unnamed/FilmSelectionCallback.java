/*
 * Handles a tapped film by passing it to the activity's startFilmPlayback; kind is stored but
 * never read, so every kind acts the same.
 */
package unnamed;

import com.telmenix.ear_view.Film;
import com.telmenix.ear_view.WelcomeActivity;

/**
 * A tap on a film row: plays the film, or downloads its missing files.
 */
public final class FilmSelectionCallback {
    public final int kind;
    public final WelcomeActivity activity;

    public FilmSelectionCallback(int kind, WelcomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final Object invoke(Film film) {
        this.activity.startFilmPlayback(film);
        return kotlin.Unit.INSTANCE;
    }
}
