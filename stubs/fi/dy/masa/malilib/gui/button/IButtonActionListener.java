/* Stand-in for malilib: what a button does when clicked, with the mouse button (0 left, 1 right). */
package fi.dy.masa.malilib.gui.button;

@FunctionalInterface
public interface IButtonActionListener {
    void actionPerformedWithButton(ButtonBase button, int mouseButton);
}
