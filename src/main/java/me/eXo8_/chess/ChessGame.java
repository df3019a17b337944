package me.eXo8_.chess;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point that wires handlers, the recipe, saved boards and the resource pack.
 */
public final class ChessGame extends JavaPlugin {

  // Ссылка для скачивания resourcepack-а.
  public static String URL = "https://files.example/chess/resource-pack.zip";

  /**
   * Метод, вызываемый при включении плагина. Выполняет инициализацию обработчиков и ресурсов плагина.
   */
  @Override
  public void onEnable() {
    new GameHandler(this);
    new BoardCraft(this);
    // Boards are rebuilt from boards.json here, so their worlds must already be loaded when the
    // plugin enables.
    BoardManager.loadAllBoards();
    setRP();
  }

  /**
   * Метод, вызываемый при выключении плагина. Удаляет созданные элементы игрового мира и выполняет очистку
   * данных, связанных с шахматной доской и фигурами. Также сохраняет состояние всех созданных шахматных досок
   * перед отключением плагина.
   */
  @Override
  public void onDisable() {
    // State is saved first. The loop below then deletes every entity carrying any plugin tag, and
    // loadAllBoards spawns them again on the next enable.
    BoardManager.saveAllBoards();
    for (World world : Bukkit.getWorlds()) {
      for (Entity entity : world.getEntities()) {
        PersistentDataContainer pdc = entity.getPersistentDataContainer();
        if (!pdc.has(Keys.BOARD_ID)
            && !pdc.has(Keys.BOARD_ITEM)
            && !pdc.has(Keys.BOARD_MODEL)
            && !pdc.has(Keys.SQUARE)
            && !pdc.has(Keys.PIECE)
            && !pdc.has(Keys.PIECE_MODEL)) {
          continue;
        }
        entity.remove();
      }
    }
  }

  /**
   * Метод для установки Resource Pack у всех игроков на сервере,
   * если у них не установлен Resource Pack.
   */
  private void setRP() {
    // Only players online at enable time are covered here.
    for (Player player : getServer().getOnlinePlayers()) {
      if (!player.hasResourcePack()) {
        player.setResourcePack(URL);
      }
    }
  }

}
