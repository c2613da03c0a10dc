/*
 * Plays a GIF decoded into android.graphics.Movie by redrawing itself frame by frame.
 * setMovieResource loads the movie, resets the start time and asks for layout. onMeasure sizes the
 * view from the movie. onDraw picks the frame from the time elapsed since the first draw and
 * schedules the next draw while the view is visible.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from a raw resource in a loop.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int rawId) {
        try (InputStream in = getResources().openRawResource(rawId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException ignored) {
            // Only closing the stream can throw here; the decoded movie is kept.
        }
        // Zero means "not started yet", so the next onDraw takes the current time as frame zero.
        movieStart = 0;
        // The measured size depends on the movie, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // resolveSize uses the movie's own width and height unless the measure spec forces an
            // exact or smaller size.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A movie that reports no positive duration is looped as if it lasted 1000 ms, which also
        // keeps the modulo below from dividing by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Elapsed time wraps around the duration: 2500 ms after the start of a 1000 ms movie shows
        // the frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        // The frame is drawn centred in the view.
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        // A redraw is scheduled only while the view is VISIBLE. Once hidden, the loop stops until
        // something invalidates the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
