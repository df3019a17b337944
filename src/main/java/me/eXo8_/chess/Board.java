package me.eXo8_.chess;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Board cells and entities are addressed as squares[first][second], each index 0..7. The first
 * index moves along world Z and the second along world X.
 */
public class Board {

  // Строка, представляющая уникальный идентификатор доски, основанный на мировых координатах.
  String ID;
  // Местоположение начала размещения доски в мире.
  Location origin;
  // Двумерный массив, представляющий клетки шахматной доски (8x8). Каждая клетка содержит информацию о местоположении и возможном расположении фигуры.
  Square[][] squares;
  // Объект, представляющий текущую игру на данной доске. Включает в себя логику игры, такую как очередность хода.
  Game game;
  // Модель предмета доски в форме {@link ItemDisplay}, представляющая физический вид шахматной доски в мире игры.
  private ItemDisplay model;

  /**
   * Конструктор для создания объекта доски в игре.
   * Если доска с таким идентификатором уже существует, клетки и модель не создаются.
   *
   * @param origin Местоположение начала размещения доски в мире.
   */
  public Board(Location origin) {
    // ИД доски определяется на основе мировых координат, чтобы быть уникальным для каждого экземпляра доски.
    this.ID = "ID@" + origin.getWorld() + ',' + origin.getX() + ',' + origin.getY() + ',' + origin.getZ();
    this.origin = origin;
    this.squares = new Square[8][8];

    // Проверяем, существует ли уже доска с таким идентификатором, если да, то прекращаем инициализацию.
    if (BoardManager.isExists(ID)) {
      // On a duplicate ID the constructor stops here. squares stays all null, game and model stay
      // unset, and isValidSquare reports every cell as off-board.
      return;
    }
    this.game = new Game(this);
    // Начальные координаты x, y и z определяют, где будет размещена первая плита доски.
    double x = origin.getX() + 0.11875;
    double y = origin.getY() + 1.0;
    double z = origin.getZ() + 0.11875;

    // Для каждой из 8 строк и 8 колонок создаем плитки на доске
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 8; col++) {
        // Рассчитываем новые координаты X и Z для каждой плитки в зависимости от ее позиции в сетке
        double X = x + col * 0.109375;
        double Z = z + row * 0.109375;
        // Создаем объект Location, представляющий местоположение плитки
        Location location = new Location(origin.getWorld(), X, y, Z);
        // Создаем объект Square, представляющий клетку с пустой стартовой позицией
        squares[row][col] = new Square(this, location, row, col);
      }
    }

    // The same stick with model data 1 as the board item. Only the BOARD_MODEL tag set below tells
    // the placed model apart from the item.
    ItemStack item = new ItemStack(Material.STICK);
    ItemMeta meta = item.getItemMeta();
    meta.setCustomModelData(1);
    item.setItemMeta(meta);
    // Представляем доску в игровом мире в виде объекта ItemDisplay
    model = (ItemDisplay) origin.getWorld().spawnEntity(new Location(origin.getWorld(), origin.getX() + 0.5, origin.getY() + 1.0, origin.getZ() + 0.5), EntityType.ITEM_DISPLAY);
    // The model is spawned centred 0.5 in on X and Z, at the same height as the cells.
    model.setItemStack(item);
    model.setBrightness(new Display.Brightness(14, 14));
    // This tag lets onDisable find and remove the model entity.
    model.getPersistentDataContainer().set(Keys.BOARD_MODEL, PersistentDataType.STRING, "board_model");
  }

  /**
   * Инициализация стандартной расстоновки фигур на доске
   */
  public void setupDefaultPieces() {
    // First index is the file and second the rank. White fills ranks 0 and 1, black fills ranks 6
    // and 7, queens go on file 3 and kings on file 4. Each piece receives its square in the
    // constructor and is also written into that square, so both indexes must match.
    setPiece(new Knight(Type.KNIGHT, Color.WHITE, squares[1][0], this), 1, 0);
    setPiece(new Knight(Type.KNIGHT, Color.WHITE, squares[6][0], this), 6, 0);
    setPiece(new Knight(Type.KNIGHT, Color.BLACK, squares[1][7], this), 1, 7);
    setPiece(new Knight(Type.KNIGHT, Color.BLACK, squares[6][7], this), 6, 7);
    setPiece(new King(Type.KING, Color.WHITE, squares[4][0], this), 4, 0);
    setPiece(new King(Type.KING, Color.BLACK, squares[4][7], this), 4, 7);
    setPiece(new Rook(Type.ROOK, Color.WHITE, squares[0][0], this), 0, 0);
    setPiece(new Rook(Type.ROOK, Color.WHITE, squares[7][0], this), 7, 0);
    setPiece(new Rook(Type.ROOK, Color.BLACK, squares[7][7], this), 7, 7);
    setPiece(new Rook(Type.ROOK, Color.BLACK, squares[0][7], this), 0, 7);
    setPiece(new Bishop(Type.BISHOP, Color.WHITE, squares[2][0], this), 2, 0);
    setPiece(new Bishop(Type.BISHOP, Color.WHITE, squares[5][0], this), 5, 0);
    setPiece(new Bishop(Type.BISHOP, Color.BLACK, squares[2][7], this), 2, 7);
    setPiece(new Bishop(Type.BISHOP, Color.BLACK, squares[5][7], this), 5, 7);
    setPiece(new Queen(Type.QUEEN, Color.WHITE, squares[3][0], this), 3, 0);
    setPiece(new Queen(Type.QUEEN, Color.BLACK, squares[3][7], this), 3, 7);
    for (int x = 0; x < 8; x++) {
      setPiece(new Pawn(Type.PAWN, Color.WHITE, squares[x][1], this), x, 1);
      setPiece(new Pawn(Type.PAWN, Color.BLACK, squares[x][6], this), x, 6);
    }
  }

  /**
   * Устанавливает фигуру на указанное поле доски.
   *
   * @param piece  Фигура, которую нужно установить.
   * @param x      Координата X (строка) на доске, куда нужно поместить фигуру.
   * @param y      Координата Y (столбец) на доске, куда нужно поместить фигуру.
   */
  public void setPiece(Piece piece, int x, int y) {
    // An out-of-range or null cell is silently ignored, and the piece is then on no square.
    if (isValidSquare(x, y)) {
      squares[x][y].piece = piece;
    }
  }

  /**
   * Находит клетку доски, хитбокс которой совпадает с указанной сущностью.
   *
   * @param entity Сущность хитбокса.
   * @return Клетка доски или null, если клетка не найдена.
   */
  public Square getSquareFromEntity(Entity entity) {
    for (Square[] row : squares) {
      for (Square square : row) {
        // Null cells are skipped. Matching is by entity id, not by object identity.
        if (square != null && square.hitBox.getEntityId() == entity.getEntityId()) {
          return square;
        }
      }
    }
    return null;
  }

  /**
   * Возвращает список всех фигур на доске.
   *
   * @return Список всех фигур на доске.
   */
  public List<Piece> getAllPieces() {
    List<Piece> pieces = new ArrayList<>();
    for (Square[] row : squares) {
      for (Square square : row) {
        // This reads square.piece without a null check, so every cell must have been created.
        if (square.piece != null) {
          pieces.add(square.piece);
        }
      }
    }
    return pieces;
  }

  /**
   * Возвращает все поля, которые атакуют фигуры противника заданного цвета.
   *
   * @param color  Цвет фигур, для которых ищутся атакуемые противником поля.
   * @return список атакуемых полей.
   */
  public List<Square> getOpponentAttackedSquare(Color color) {
    // Counts the raw reach of the other colour's pieces via getAllMoves. A square reached by
    // several pieces appears several times.
    color = color.opposite();
    List<Square> attackedList = new ArrayList<>();
    for (Piece piece : getAllPiecesByColor(color)) {
      attackedList.addAll(piece.getAllMoves());
    }
    return attackedList;
  }

  /**
   * Проверяет, находится ли король заданного цвета под атакой.
   *
   * @param kingColor  Цвет короля, которого нужно проверить.
   * @return  true, если король заданного цвета находится под атакой,
   *          false в противном случае.
   */
  public boolean isKingUnderAttack(Color kingColor) {
    King king = findKing(kingColor);
    if (king == null) {
      // With no king of that colour on the board, it is never reported as attacked.
      return false;
    }
    return getOpponentAttackedSquare(kingColor).contains(king.square);
  }

  /**
   * Проверяет, находится ли заданная ячейка под атакой фигурами заданного цвета.
   *
   * @param x                Координата X (строка) ячейки на доске.
   * @param y                Координата Y (столбец) ячейки на доске.
   * @param opponentColor    Цвет фигур, атакующих ячейку.
   * @return                 true, если ячейка находится под атакой, false в противном случае.
   */
  public boolean isSquareUnderAttack(int x, int y, Color opponentColor) {
    // Uses getPossibleMoves, unlike getOpponentAttackedSquare, and stops at the first hit.
    for (Piece piece : getAllPiecesByColor(opponentColor)) {
      for (Square square : piece.getPossibleMoves()) {
        if (square.x == x && square.y == y) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Определяет, является ли ход безопасным для фигуры заданного цвета.
   * Это позволяет убедиться, что после выполнения хода, король фигуры останется под защитой.
   *
   * @param piece        Фигура, для которой проверяется безопасность хода.
   * @param targetSquare Ячейка, на которую перемещается фигура.
   * @return true, если ход безопасен для фигуры, false в противном случае.
   */
  public boolean isMoveSafe(Piece piece, Square targetSquare) {
    // Сохраняем исходное состояние ячеек и фигур
    Square originalSquare = piece.square;
    // The move is tried in place and then undone. All three fields (target piece, origin piece,
    // piece.square) must be restored, including a captured piece, or the board is left altered. An
    // exception from isKingUnderAttack would skip the restore.
    Piece originalTargetPiece = targetSquare.piece;
    // Перемещаем фигуру на целевую ячейку
    targetSquare.piece = piece;
    originalSquare.piece = null;
    piece.square = targetSquare;
    // Проверяем, находится ли король фигуры под атакой после перемещения
    boolean isKingSafe = !isKingUnderAttack(piece.color);
    // Вернуть фигуру в исходное положение
    targetSquare.piece = originalTargetPiece;
    originalSquare.piece = piece;
    piece.square = originalSquare;
    // Вернуть результат проверки безопасности хода
    return isKingSafe;
  }

  /**
   * Возвращает список всех ячеек, куда заданный цвет может переместить свои фигуры.
   * Это позволяет определить все возможные ходы для заданного цвета.
   *
   * @param color  Цвет фигур, для которых нужно определить возможные ходы.
   * @return список всех возможных ходов для заданного цвета.
   */
  public List<Square> getAllPossibleMovesByColor(Color color) {
    List<Square> possibleMoveList = new ArrayList<>();
    for (Piece piece : getAllPiecesByColor(color)) {
      possibleMoveList.addAll(piece.getPossibleMoves());
    }
    return possibleMoveList;
  }

  /**
   * Находит короля заданного цвета на шахматной доске.
   *
   * @param color  Цвет короля, которого нужно найти.
   * @return Объект короля заданного цвета, или null, если такой король не найден.
   */
  public King findKing(Color color) {
    for (Piece piece : getAllPieces()) {
      if (piece instanceof King king && king.color == color) {
        return king;
      }
    }
    return null;
  }

  /**
   * Проверяет, свободен ли путь между двумя заданными ячейками для рокировки.
   *
   * @param from ячейка, с которой начинается рокировка.
   * @param to   ячейка, на которую идет рокировка.
   * @return true, если путь между ячейками для рокировки свободен, иначе false.
   */
  public boolean isPathClearForCastling(Square from, Square to) {
    // Checks only the cells strictly between from and to on the same rank. King on 4 and rook on 7
    // checks 5 and 6; king on 4 and rook on 0 checks 3, 2 and 1.
    int direction = (from.x < to.x) ? 1 : -1;
    int distance = Math.abs(from.x - to.x);
    for (int i = 1; i < distance; i++) {
      int targetX = from.x + i * direction;
      int targetY = from.y;
      if (isValidSquare(targetX, targetY)) {
        Square intermediateSquare = squares[targetX][targetY];
        if (intermediateSquare.piece != null) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Этот метод проверяет, атакуется ли будущий квадрат короля для рокировки вражескими шахматными фигурами.
   * Он проверяет ячейку короля и две следующие ячейки в направлении ладьи, то есть
   * квадраты, которые король будет касаться во время рокировки.
   *
   * @param kingSquare ячейка, содержащая короля, с которой начинается анализ на атаку.
   * @param rookSquare ячейка, содержащая ладью, с которой король начнет рокировку.
   * @return true, если любая из ячеек, по которым будет двигаться король во время рокировки,
   * подвергается атаке вражескими фигурами, в противном случае возвращает false.
   */
  public boolean isAttackedKingCastlingSquare(Square kingSquare, Square rookSquare) {
    // Определяет направление, в котором будет двигаться король во время рокировки.
    int direction = (kingSquare.x < rookSquare.x) ? 1 : -1;
    // Проверяет каждую ячейку на атаку вражескими фигурами, пока не достигнет целевой ячейки короля во время рокировки.
    for (int i = 0; i <= 2; i++) {
      // i = 0 covers the king's current square, so castling out of check is refused. i = 1 and 2
      // cover the square passed and the landing square; for a king on 4 toward 7 that is 4, 5, 6.
      int targetX = kingSquare.x + i * direction;
      int targetY = kingSquare.y;
      // Если ячейка атакована вражескими фигурами, рокировка невозможна, проверка останавливается и возвращается значение true.
      if (isSquareUnderAttack(targetX, targetY, kingSquare.piece.color.opposite())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Выполняет рокировку между королем и ладьей.
   *
   * @param from положение короля, с которого будет начата рокировка.
   * @param to   положение ладьи, с которой будет начата рокировка.
   */
  public void castling(Square from, Square to) {
    // Each guard returns without changing state, so a refused castle neither moves pieces nor
    // passes the turn.
    if (!(from.piece instanceof King king) || !(to.piece instanceof Rook rook)) {
      return;
    }
    if (!king.notMove || !rook.notMove) {
      return;
    }
    if (!isPathClearForCastling(from, to)) {
      return;
    }
    if (isAttackedKingCastlingSquare(from, to)) {
      return;
    }
    int direction = (from.x < to.x) ? 1 : -1;
    // King goes two squares toward the rook and the rook lands on the square the king crossed.
    // Rook on 7 gives king to 6 and rook to 5; rook on 0 gives king to 2 and rook to 3.
    Square kingTarget = squares[from.x + 2 * direction][from.y];
    Square rookTarget = squares[from.x + direction][from.y];
    king.castleMove(from, kingTarget);
    rook.castleMove(to, rookTarget);
    // The turn passes only after both pieces have moved.
    game.updateGameState();
  }

  /**
   * Возвращает список всех фигур на шахматной доске, принадлежащих заданному цвету.
   *
   * @param color  Цвет фигур, которые включаются в список.
   * @return Список всех фигур заданного цвета на доске.
   */
  public List<Piece> getAllPiecesByColor(Color color) {
    // Scans the grid directly and, like getAllPieces, needs every cell to be non-null.
    List<Piece> pieces = new ArrayList<>();
    for (int x = 0; x < 8; x++) {
      for (int y = 0; y < 8; y++) {
        Piece piece = getPieceFromSquare(squares[x][y]);
        if (piece != null && piece.color == color) {
          pieces.add(piece);
        }
      }
    }
    return pieces;
  }

  /**
   * Возвращает фигуру, находящуюся на заданной шахматной клетке.
   * Если на клетке нет фигуры, метод вернет null.
   *
   * @param square  Объект Square, представляющий шахматную клетку.
   * @return Фигура, находящаяся на клетке, или null, если клетка пуста.
   */
  public Piece getPieceFromSquare(Square square) {
    return square.piece;
  }

  /**
   * Размещает текущую доску, если ее нет.
   *
   * @param player  Игрок, размещающий доску.
   */
  public void place(Player player) {
    // Registering and consuming one item from the main hand happen only when no board with this ID
    // is registered yet, so a second placement on the same spot costs nothing.
    if (!BoardManager.isExists(ID)) {
      BoardManager.register(this);
      int amount = player.getInventory().getItemInMainHand().getAmount();
      player.getInventory().getItemInMainHand().setAmount(amount - 1);
      player.updateInventory();
    }
  }

  /**
   * Удаляет текущую доску и все её сущности, возвращая предмет доски игроку.
   *
   * @param player  Игрок, принимающий доску.
   */
  public void take(Player player) {
    // Entities are removed before unregistering. The board item is handed back, or dropped where the
    // board model stood when the inventory cannot hold it.
    for (Entity entity : getAllBoardEntities()) {
      entity.remove();
    }
    player.getInventory().addItem(BoardCraft.chessBoard()).values().forEach(item -> origin.getWorld().dropItem(model.getLocation(), item));
    BoardManager.unregister(this);
  }

  /**
   * Возвращает список всех сущностей, связанных с доской.
   * Включает в себя модель доски, все фигуры и все ячейки.
   *
   * @return Список всех сущностей, связанных с доской.
   */
  public List<Entity> getAllBoardEntities() {
    // Holds the board model, the models of pieces still on the board and all 64 hitboxes. Captured
    // pieces no longer on a square are not included.
    List<Entity> allEntities = new ArrayList<>();
    allEntities.add(model);
    for (Piece piece : getAllPieces()) {
      allEntities.add(piece.model);
    }
    for (int x = 0; x < 8; x++) {
      for (int y = 0; y < 8; y++) {
        allEntities.add(squares[x][y].hitBox);
      }
    }
    return allEntities;
  }

  /**
   * Сбрасывает значения доски и устанавливает исходное состояние игровой доски.
   * Удаляет все фигуры.
   */
  public void reset() {
    for (int x = 0; x < 8; x++) {
      for (int y = 0; y < 8; y++) {
        if (isValidSquare(x, y)) {
          if (squares[x][y].piece != null) {
            // The piece model entity is removed before its reference is dropped, otherwise it
            // would stay in the world with nothing pointing at it.
            squares[x][y].piece.model.remove();
          }
          squares[x][y].piece = null;
        }
      }
    }
    // A reset opens a fresh game with white to move and both seats empty.
    this.game.isGameOver = false;
    this.game.isWhiteTurn = true;
    this.game.white = null;
    this.game.black = null;
    setupDefaultPieces();
  }

  /**
   * Проверяет, находится ли ячейка в пределах доски.
   *
   * @param x  Координата x ячейки.
   * @param y  Координата y ячейки.
   * @return true, если ячейка находится в пределах доски, иначе false.
   */
  public boolean isValidSquare(int x, int y) {
    // The range check must come first, or an out-of-range index would throw before the null test.
    if (x < 0 || x >= 8 || y < 0 || y >= 8) {
      return false;
    }
    return squares[x][y] != null;
  }

}
