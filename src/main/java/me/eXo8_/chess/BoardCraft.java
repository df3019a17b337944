/*
 * Builds the chess-board item and registers the shaped crafting recipe that produces it. The
 * constructor runs initCrafts, which adds the recipe only if none exists under its key. chessBoard
 * is static and returns a new stack on each call; the recipe uses it as its result, and Board.take
 * uses it to hand the board back.
 */
package me.eXo8_.chess;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class BoardCraft {

  /**
   * Добавляет в конструктор плагина активацию рецепта крафта шахматной доски.
   *
   * @param plugin Экземпляр плагина.
   */
  public BoardCraft(ChessGame plugin) {
    initCrafts(plugin);
  }

  /**
   * Инициализация рецепта для создания шахматной доски.
   *
   * @param plugin Экземпляр плагина.
   */
  private void initCrafts(ChessGame plugin) {
    NamespacedKey key = new NamespacedKey(plugin, "chess_board_craft");
    // Skips registration when a recipe under this key already exists on the server.
    if (plugin.getServer().getRecipe(key) == null) {
      ShapedRecipe recipe = new ShapedRecipe(key, chessBoard());
      // A space is an empty slot: carpets alternate around a plank centre, with the top-left and
      // bottom-right corners empty.
      recipe.shape(" BW", "WPB", "BW ");
      recipe.setIngredient('B', Material.BLACK_CARPET);
      recipe.setIngredient('W', Material.WHITE_CARPET);
      // Any one of these plank types fits the centre slot.
      recipe.setIngredient('P', new RecipeChoice.MaterialChoice(
          Material.OAK_PLANKS,
          Material.SPRUCE_PLANKS,
          Material.BIRCH_PLANKS,
          Material.JUNGLE_PLANKS,
          Material.ACACIA_PLANKS,
          Material.DARK_OAK_PLANKS,
          Material.MANGROVE_PLANKS,
          Material.BAMBOO_PLANKS,
          Material.CHERRY_PLANKS
      ));
      plugin.getServer().addRecipe(recipe);
    }
  }

  /**
   * Создаёт предмет шахматной доски с определенными параметрами.
   *
   * @return Произведенный предмет под названием chessBoard.
   */
  public static ItemStack chessBoard() {
    ItemStack chessBoard = new ItemStack(Material.STICK);
    ItemMeta meta = chessBoard.getItemMeta();
    meta.setItemName(me.eXo8_.chess.misc.Color.parse("#70552dChess board"));
    List<String> lore = new ArrayList<>();
    lore.add("Press RBM/LBM to");
    lore.add("place a board");
    lore.add("Press Shift + RBM/LBM to");
    lore.add("take the board ");
    lore.add(" ");
    lore.add("When two players choose");
    lore.add("a color, the game will start");
    meta.setLore(lore);
    meta.setCustomModelData(1);
    meta.setRarity(ItemRarity.RARE);
    meta.setMaxStackSize(1);
    // The item is a plain stick, so this tag and custom model data 1 set it apart;
    // ChessGame.onDisable removes any entity carrying BOARD_ITEM, such as a board dropped by
    // Board.take.
    meta.getPersistentDataContainer().set(Keys.BOARD_ITEM, PersistentDataType.STRING, "item_board");
    chessBoard.setItemMeta(meta);
    return chessBoard;
  }

}
