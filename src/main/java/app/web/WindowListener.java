package app.web;

/** What a web auth window reports its button taps to: the page that hosts it. */
public interface WindowListener {
}
