package me.eXo8_.chess;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;

/**
 * Static registry shared by every world. boards is keyed by Board.ID, so one board per origin
 * location.
 */
public class BoardManager {

  // Хранилище для всех созданных игровых досок. Карта содержит ключи - строки,
  // представляющие уникальные идентификаторы "ID" каждой доски, и значения -
  // экземпляры класса Board.
  static Map<String, Board> boards = new HashMap<>();

  /**
   * Проверяет наличие указанной доски по ее уникальному идентификатору.
   *
   * @param ID Уникальный идентификатор доски.
   * @return true, если доска с данным идентификатором существует, иначе - false.
   */
  public static boolean isExists(String ID) {
    return boards.containsKey(ID);
  }

  /**
   * Регистрирует доску в системе, сохраняя ее в хранилище.
   *
   * @param board Экземпляр класса Board для регистрации.
   */
  public static void register(Board board) {
    // putIfAbsent keeps the first board registered under an ID, so a later board with the same ID
    // is ignored.
    boards.putIfAbsent(board.ID, board);
  }

  /**
   * Отвязывает указанную доску от системы, удаляя ее из хранилища.
   *
   * @param board Экземпляр класса Board для отвязывания.
   */
  public static void unregister(Board board) {
    boards.remove(board.ID);
  }

  /**
   * Получает доску по ее уникальному идентификатору (ID).
   *
   * @param ID Уникальный идентификатор для доски, которую нужно получить.
   * @return Экземпляр класса Board, соответствующий указанному идентификатору.
   */
  public static Board getBoardByID(String ID) {
    return boards.get(ID);
  }

  /**
   * Находит игровую доску, соответствующую указанной сущности, связанной с
   * хитбоксом. Проверяет, является ли указанная сущность интерактивом, и ищет
   * доску с соответствующим хитбоксом среди зарегистрированных досок на
   * текущем сервере. Если найдена соответствующая доска, она возвращается,
   * в противном случае возвращается null.
   *
   * @param entity Экземпляр класса Entity, связанный с хитбоксом, для поиска
   *               соответствующей доски. Актуальная сущность - это интерактив, связанный
   *               с хитбоксом.
   * @return Экземпляр класса Board, соответствующий указанной сущности,
   * или null, если соответствующая доска не найдена.
   */
  public static Board getBoardFromHitBox(Entity entity) {
    if (entity instanceof Interaction hitbox) {
      // Only entities tagged as squares are matched. Every registered board is searched linearly
      // until a hitbox equals this one.
      if (hitbox.getPersistentDataContainer().has(Keys.SQUARE, PersistentDataType.STRING)) {
        for (Board board : boards.values()) {
          for (Square[] row : board.squares) {
            for (Square square : row) {
              if (square != null && square.hitBox.equals(hitbox)) {
                return board;
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Сохраняет состояние всех игровых досок, их фигур и состояния игры в файл.
   */
  public static void saveAllBoards() {
    List<BoardState> boardStates = new ArrayList<>();
    // Перебираем все существующие доски и фигуры
    for (Board board : boards.values()) {
      // Captured pieces are no longer on a square and are not saved. Position is stored as the
      // square's own x and y.
      List<PieceState> pieces = new ArrayList<>();
      for (Piece piece : board.getAllPieces()) {
        // Создаем состояние для каждой фигуры и добавляем его в список pieces
        pieces.add(new PieceState(piece.type.name(), piece.color.name(), piece.square.x, piece.square.y));
      }
      // Создаем состояние игры и добавляем его в соответствующий список boardStates
      GameState gameState = new GameState(
          (board.game.white != null) ? board.game.white.getName() : null,
          (board.game.black != null) ? board.game.black.getName() : null,
          board.game.isWhiteTurn,
          board.game.isGameOver
      );
      // The saved ID is world name '@' x,y,z, not the Board.ID format. Loading parses this form
      // and lets the Board constructor rebuild its own ID.
      String worldName = board.origin.getWorld().getName();
      String coordinates = board.origin.getX() + "," + board.origin.getY() + "," + board.origin.getZ();
      String boardID = worldName + '@' + coordinates;
      boardStates.add(new BoardState(boardID, pieces, gameState));
    }
    Gson gson = new GsonBuilder().setPrettyPrinting().create();
    String json = gson.toJson(boardStates);
    // Сохраняем состояние всех досок в файл в формате JSON
    try (FileWriter writer = new FileWriter("boards.json")) {
      // boards.json is overwritten in the process working directory. An IOException is printed and
      // the save is lost, nothing is rethrown.
      writer.write(json);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Загружает информацию о всех досках, включая их фигуры и состояния игры из
   * файла "boards.json" и добавляет все доски в соответствующий список на текущем сервере.
   */
  public static void loadAllBoards() {
    File file = new File("boards.json");
    if (!file.exists()) {
      return;
    }
    // Загружаем состояние всех досок из файла в формате JSON, если файл существует
    try (FileReader reader = new FileReader(file)) {
      Gson gson = new Gson();
      java.lang.reflect.Type listType = new TypeToken<List<BoardState>>() {}.getType();
      List<BoardState> boardStates = gson.fromJson(reader, listType);
      // An empty file gives null, and there is nothing to load.
      if (boardStates == null) {
        return;
      }
      for (BoardState state : boardStates) {
        // The world name is everything before the first '@', so a world name containing '@' splits
        // wrongly. Coordinates are the three comma-separated doubles written by saveAllBoards.
        String[] parts = state.boardID.split("@");
        String worldName = parts[0];
        String[] coordinates = parts[1].split(",");
        double x = Double.parseDouble(coordinates[0]);
        double y = Double.parseDouble(coordinates[1]);
        double z = Double.parseDouble(coordinates[2]);
        // Bukkit.getWorld gives null when no loaded world has that name.
        Location location = new Location(Bukkit.getWorld(worldName), x, y, z);
        // If a board with this ID is already registered, the constructor returns early with an
        // empty grid.
        Board board = new Board(location);
        boards.put(board.ID, board);
        for (PieceState pieceState : state.pieces) {
          // Stored positions outside 0..7 are dropped rather than failing the load.
          if (pieceState.x < 0 || pieceState.x >= 8 || pieceState.y < 0 || pieceState.y >= 8) {
            continue;
          }
          Square square = board.squares[pieceState.x][pieceState.y];
          Piece piece = createPieceFromState(pieceState, square, board);
          board.setPiece(piece, pieceState.x, pieceState.y);
        }
        // Создаем и восстанавливаем состояние игры
        GameState gameState = state.gameState;
        // Replaces the Game built by the constructor. A new Game starts with isGameOver true until
        // the saved flag is applied below.
        board.game = new Game(board);
        // Игрок восстанавливается только если он сейчас в сети
        if (gameState.whitePlayerName != null) {
          // Players are saved by name only. A player who is offline at load time loses their seat.
          board.game.white = Bukkit.getOfflinePlayer(gameState.whitePlayerName) instanceof Player whitePlayer ? whitePlayer : null;
        } else {
          board.game.white = null;
        }
        if (gameState.blackPlayerName != null) {
          board.game.black = Bukkit.getOfflinePlayer(gameState.blackPlayerName) instanceof Player blackPlayer ? blackPlayer : null;
        } else {
          board.game.black = null;
        }
        board.game.isWhiteTurn = gameState.isWhiteTurn;
        board.game.isGameOver = gameState.isGameOver;
        // Runs before register, and may itself set isGameOver when the restored position is mate
        // or stalemate.
        board.game.handleHighlight();
        register(board);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Создает экземпляр Piece на основе информации о состоянии фигуры.
   *
   * @param state  объект PieceState, содержащий информацию о фигуре.
   * @param square искомая ячейка.
   * @param board  доска, на которой будет размещена фигура.
   * @return экземпляр Piece соответствующего типа и цвета.
   */
  private static Piece createPieceFromState(PieceState state, Square square, Board board) {
    // valueOf throws IllegalArgumentException on an unknown name. Only IOException is caught, so
    // one bad entry aborts loading of all remaining boards.
    Type type = Type.valueOf(state.type);
    Color color = Color.valueOf(state.color);
    switch (type) {
      case PAWN:
        return new Pawn(type, color, square, board);
      case KNIGHT:
        return new Knight(type, color, square, board);
      case BISHOP:
        return new Bishop(type, color, square, board);
      case ROOK:
        return new Rook(type, color, square, board);
      case QUEEN:
        return new Queen(type, color, square, board);
      case KING:
        return new King(type, color, square, board);
      default:
        throw new IllegalArgumentException("Unknown piece type: " + type);
    }
  }

  /**
   * Класс, представляющий состояние игровой доски.
   *
   * <p>Содержит информацию о идентификаторе доски, фигурах на ней
   * и текущем состоянии игры.
   */
  public static class BoardState {

    /**
     * Field names are the JSON keys in boards.json, so renaming any field in these state classes
     * makes existing files load with missing values.
     */
    String boardID;
    List<PieceState> pieces;
    GameState gameState;

    /**
     * Конструктор BoardState создает экземпляр состояния игровой доски.
     *
     * @param boardID   Идентификатор игровой доски.
     * @param pieces    Список состояний фигур на игровой доске.
     * @param gameState Текущее состояние игры.
     */
    public BoardState(String boardID, List<PieceState> pieces, GameState gameState) {
      this.boardID = boardID;
      this.pieces = pieces;
      this.gameState = gameState;
    }

  }

  /**
   * Класс, представляющий состояние игры.
   *
   * <p>Содержит информацию о статусе игроков, их очередности и том, закончена ли игра.
   */
  public static class GameState {

    String whitePlayerName;
    String blackPlayerName;
    boolean isWhiteTurn;
    boolean isGameOver;

    /**
     * Конструктор GameState создает объект GameState с указанными параметрами состояния игры.
     *
     * @param whitePlayerName Имя белого игрока.
     * @param blackPlayerName Имя черного игрока.
     * @param isWhiteTurn     Происходит ли сейчас ход белых.
     * @param isGameOver      Закончена ли игра.
     */
    public GameState(String whitePlayerName, String blackPlayerName, boolean isWhiteTurn, boolean isGameOver) {
      this.whitePlayerName = whitePlayerName;
      this.blackPlayerName = blackPlayerName;
      this.isWhiteTurn = isWhiteTurn;
      this.isGameOver = isGameOver;
    }

  }

  /**
   * Класс, представляющий состояние фигуры на игровой доске.
   *
   * <p>Содержит информацию о типе и цвете фигуры, а также ее текущее местоположение на доске.
   */
  public static class PieceState {

    String type;
    String color;
    int x;
    int y;

    /**
     * Конструктор PieceState создает объект PieceState с указанными параметрами типа,
     * цвета и координаты на игровой доске.
     *
     * @param type  Тип фигуры.
     * @param color Цвет фигуры.
     * @param x     Координата по оси x на игровой доске.
     * @param y     Координата по оси y на игровой доске.
     */
    public PieceState(String type, String color, int x, int y) {
      this.type = type;
      this.color = color;
      this.x = x;
      this.y = y;
    }

  }

}
