package app.ui;

/**
 * A contact row or one of its call and message actions was used.
 */
public interface HomeContactsListener {
    void onItemClicked();
}
