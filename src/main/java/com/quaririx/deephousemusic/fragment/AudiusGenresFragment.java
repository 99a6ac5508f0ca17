/*
 * Shows Audius genres as a two-column grid of colored cards and opens a genre's tracks when one is
 * tapped. loadData caches the views from the binding, attaches an empty GenreAdapter and its click
 * handler, then calls loadGenres. loadGenres initializes AudiusApi asynchronously, and its
 * callbacks switch to the UI thread before displayGenres reads api.getGenres() into the adapter.
 * The showLoading, showContent and showMessage helpers toggle the progress bar, list, error text
 * and empty-state container between loading, content and error states. Each card's color is
 * computed from its genre name, so a genre keeps the same color on every bind.
 */
package com.quaririx.deephousemusic.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.AudiusGenreModel;
import com.quaririx.deephousemusic.ypylibs.fragment.YPYFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AudiusGenresBinding;

/**
 * Фрагмент для отображения жанров Audius
 * Позволяет просматривать жанры и переходить к трекам выбранного жанра
 */
public class AudiusGenresFragment extends YPYFragment<AudiusGenresBinding> {
    /**
     * Returned unchanged by getScreenName.
     */
    private String title = "Audius Genres";
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView errorView;
    
    private GenreAdapter adapter;
    private List<AudiusGenreModel> genres;
    private AudiusApi api;
    /**
     * Lets onEnterScreen attempt a reload at most once, on the first time the screen is entered.
     */
    private boolean firstLoad = true;
    
    @Override
    protected AudiusGenresBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return AudiusGenresBinding.inflate(inflater, container, false);
    }
    
    @Override
    public void loadData() {
        // The helpers null-check these cached views because they stay null until loadData runs.
        progressBar = binding.progressBar;
        errorView = binding.errorText;
        recyclerView = binding.recyclerView;
        
        // Настраиваем RecyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        
        // Настраиваем адаптер
        adapter = new GenreAdapter(getContext(), new ArrayList<>());
        // The adapter starts with an empty list, so the grid shows nothing until displayGenres
        // hands it the real genres.
        recyclerView.setAdapter(adapter);
        
        // Устанавливаем обработчик нажатия на жанр
        adapter.setOnGenreClickListener(genre -> {
            // Navigation only happens when the host is MainActivity, and a tap under any other
            // host is ignored.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openGenreTracks(genre);
            }
        });
        
        // Инициализируем API
        api = AudiusApi.getInstance();
        
        // Загружаем жанры
        loadGenres();
    }
    
    @Override
    public String getScreenName() {
        return title;
    }
    
    @Override
    public void onEnterScreen() {
        // After the first entry this block is skipped entirely, so later entries never trigger a
        // reload even if the list is still empty.
        if (firstLoad) {
            firstLoad = false;
            // Если данные ещё не загружены, загружаем их
            if (api == null || genres == null || genres.isEmpty()) {
                loadGenres();
            }
        }
    }
    
    @Override
    public void onScreenHidden(boolean isLoadNewScreen) {
        // Rebinding every item redraws the same cards, because colors depend only on the genre
        // names.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Загружает список жанров Audius
     */
    private void loadGenres() {
        // The list and error text are hidden first, so only the spinner is visible while
        // initialization runs.
        showLoading();
        
        // Инициализируем API
        api.initialize(new AudiusApi.InitCallback() {
            @Override
            public void onInitialized() {
                // API инициализирован, загружаем жанры
                if (getActivity() != null && isAdded()) {
                    // The getActivity and isAdded guard keeps requireActivity from throwing when
                    // the callback arrives after the fragment has detached. View updates are then
                    // posted to the main thread.
                    requireActivity().runOnUiThread(() -> {
                        // showContent clears the spinner first, and displayGenres may then hide
                        // the list again through showError if no genres came back.
                        showContent();
                        displayGenres();
                    });
                }
            }
            
            @Override
            public void onError(String error) {
                // Ошибка при инициализации API
                if (getActivity() != null && isAdded()) {
                    requireActivity().runOnUiThread(() -> {
                        // The spinner is hidden first, and the error state then replaces the list.
                        showContent();
                        showError("Ошибка инициализации API: " + error);
                    });
                }
            }
        });
    }
    
    /**
     * Отображает жанры в RecyclerView
     */
    private void displayGenres() {
        // Получаем жанры из API
        genres = api.getGenres();
        
        // A null or empty result from the API is shown as the same "not found" error.
        if (genres != null && !genres.isEmpty()) {
            showContent();
            
            if (recyclerView != null && adapter != null) {
                // The adapter now holds the same list object as the genres field, not a copy.
                adapter.setGenres(genres);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            showError("Жанры не найдены");
        }
    }
    
    /**
     * Показывает ошибку
     */
    private void showError(String message) {
        // Errors and plain messages share a single display path.
        showMessage(message);
    }
    
    /**
     * Отображает сообщение об ошибке
     */
    private void showMessage(String message) {
        // If errorView has not been bound yet, the message is shown as a Toast instead.
        if (errorView != null) {
            errorView.setText(message);
            errorView.setVisibility(View.VISIBLE);
            
            // The empty-state container is shown together with the error text, and the grid is
            // hidden.
            View emptyStateContainer = binding.emptyStateContainer;
            if (emptyStateContainer != null) {
                emptyStateContainer.setVisibility(View.VISIBLE);
            }
            
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Скрывает индикатор загрузки и пустое состояние, показывает список
     */
    private void showContent() {
        // Hides the spinner and empty-state container and shows the list, but leaves the error
        // text's visibility unchanged.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        
        View emptyStateContainer = binding.emptyStateContainer;
        if (emptyStateContainer != null) {
            emptyStateContainer.setVisibility(View.GONE);
        }
        
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Показывает индикатор загрузки
     */
    private void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Адаптер для отображения жанров в RecyclerView
     */
    private static class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {
        /**
         * Used only to inflate item layouts.
         */
        private final Context context;
        /**
         * A single Random is reseeded before each color, so the colors depend only on the name and
         * not on bind order.
         */
        private final Random random = new Random();
        /**
         * Replaced wholesale by setGenres. getItemCount treats null as zero items.
         */
        private List<AudiusGenreModel> genres;
        private GenreClickListener clickListener;
        
        // Интерфейс для обработки нажатия на жанр
        public interface GenreClickListener {
            void onGenreClick(AudiusGenreModel genre);
        }
        
        public GenreAdapter(Context context, List<AudiusGenreModel> genres) {
            this.context = context;
            this.genres = genres;
        }
        
        @androidx.annotation.NonNull
        @Override
        public GenreViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            // The root of item_genre_grid must be a MaterialCardView, because onBindViewHolder
            // casts itemView to that type.
            View view = LayoutInflater.from(context).inflate(R.layout.item_genre_grid, parent, false);
            return new GenreViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull GenreViewHolder holder, int position) {
            AudiusGenreModel genre = genres.get(position);
            holder.nameView.setText(genre.getDisplayName());
            
            // Задаем цвет каждой карточке жанра
            MaterialCardView card = (MaterialCardView) holder.itemView;
            // Equal display names always give equal colors, even for different genre objects.
            int color = colorForName(genre.getDisplayName());
            card.setCardBackgroundColor(color);
            
            // Определяем цвет текста в зависимости от яркости фона
            holder.nameView.setTextColor(textColorFor(color));
            
            // Настраиваем обработчик нажатия
            holder.itemView.setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still takes effect.
                if (clickListener != null) {
                    clickListener.onGenreClick(genre);
                }
            });
        }
        
        @Override
        public int getItemCount() {
            return genres != null ? genres.size() : 0;
        }
        
        /**
         * Устанавливает слушатель нажатий на жанры
         */
        public void setOnGenreClickListener(GenreClickListener listener) {
            this.clickListener = listener;
        }
        
        /**
         * Обновляет список жанров
         */
        public void setGenres(List<AudiusGenreModel> genres) {
            // The whole list is swapped, so every visible item is rebound rather than diffed.
            this.genres = genres;
            notifyDataSetChanged();
        }
        
        /**
         * Генерирует цвет на основе имени жанра
         */
        private int colorForName(String name) {
            // String.hashCode is fixed by the Java specification, and Random with a fixed seed
            // yields a fixed sequence, so a given name maps to one color.
            int seed = name.hashCode();
            random.setSeed(seed);
            
            // Компоненты цвета в HSL
            float hue = random.nextFloat() * 360;
            // For example, a draw of 0.5 gives a saturation of 0.5 + 0.5 × 0.2 = 0.6.
            float saturation = 0.5f + random.nextFloat() * 0.2f; // 0.5-0.7
            // Lightness stays between 0.7 and 0.8, which keeps cards pale. The text color is still
            // computed, not assumed.
            float lightness = 0.7f + random.nextFloat() * 0.1f; // 0.7-0.8
            
            // Преобразуем HSL в RGB
            return ColorUtils.HSLToColor(new float[]{hue, saturation, lightness});
        }
        
        /**
         * Определяет, какой цвет текста использовать в зависимости от яркости фона
         */
        private int textColorFor(int backgroundColor) {
            // calculateLuminance returns relative luminance from 0 to 1. For example, white at 1.0
            // gets black text and black at 0 gets white text, with the cutoff at 0.5.
            return ColorUtils.calculateLuminance(backgroundColor) >= 0.5 ? Color.BLACK : Color.WHITE;
        }
        
        /**
         * ViewHolder для элемента жанра
         */
        static class GenreViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            
            public GenreViewHolder(@androidx.annotation.NonNull View itemView) {
                super(itemView);
                // The name view is looked up once per holder and reused on every rebind.
                nameView = itemView.findViewById(R.id.genre_name);
            }
        }
    }
}
