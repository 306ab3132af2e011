// Stand-in for FML's ModContainer: handed to a mod's constructor; the mod asks nothing of it.
package net.neoforged.fml;

public class ModContainer {
}
