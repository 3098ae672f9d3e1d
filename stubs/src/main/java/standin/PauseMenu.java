// Stand-in for Minecraft 1.20.1's pause screen (net.minecraft.client.gui.screens.PauseScreen); not shipped; see README.
package standin;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PauseMenu extends Screen {
    public PauseMenu() { super(Component.m_237113_("Game Menu")); }
}
