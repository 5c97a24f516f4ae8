package app.ui;

/**
 * The rows of the item menu (PopupMenuAdapter), each reaching its action in ItemPopupMenu. By row
 * type: 0 a shortcut was started, 1 edit, 2 share, 3 app info, 4 edit home screen, 5 remove,
 * 6 edit widget, 7 hide, 8 add to home.
 */
public interface ItemMenuCallback {
    void onClose();

    void onEdit();

    void onShare();

    void onAppInfo();

    void onEditHomeScreen();

    void onRemove();

    void onEditWidget();

    void onHide();

    void onAddToHome();
}
