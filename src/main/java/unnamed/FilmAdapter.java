/*
 * RecyclerView adapter over the shared film list. Each row is inflated once and gets the adapter
 * itself as its click listener; binding stores the film in the row's tag, and a click reads the
 * tag back and passes that film to the callback. Rows show the title and a status line, and they
 * refresh only when notifyDataSetChanged is called.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmenix.ear_view.Film;
import com.telmenix.ear_view.R;

import java.util.List;

/**
 * The film list: each row shows the title and its state ("Downloading N%" while downloading); a tap hands the
 * film to the callback.
 */
public final class FilmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final List<Film> films;
    public final FilmSelectionCallback callback;

    public FilmAdapter(List<Film> films, FilmSelectionCallback callback) {
        this.films = films;
        this.callback = callback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_film, parent, false);
        // One listener serves every row; the film comes from the tag, not from a position saved
        // here.
        row.setOnClickListener(this);
        // ViewHolder is abstract, so an empty anonymous subclass is enough.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Film film = this.films.get(position);
        // Re-tagging on every bind means a recycled row always hands over the film it shows now.
        holder.itemView.setTag(film);
        ((TextView) holder.itemView.findViewById(R.id.filmTitle)).setText(film.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.filmStatus)).setText(
                film.getDownloading() ? "Downloading " + film.getDownloadProgress() + "%" : "Tap to start");
    }

    @Override
    public final int getItemCount() {
        return this.films.size();
    }

    @Override
    public final void onClick(View row) {
        // Example: a row bound to a film at 42% shows "Downloading 42%", and tapping it passes
        // that same Film on.
        this.callback.invoke((Film) row.getTag());
    }
}
