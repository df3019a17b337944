package me.eXo8_.chess;

import java.util.List;

import me.eXo8_.chess.misc.Highlight;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Turn order, player seats and end-of-game detection for one board.
 */
public class Game {

  // Представляет игрока, который владеет белыми фигурами.
  Player white;
  // Представляет игрока, который владеет черными фигурами.
  Player black;
  // Флаг, указывающий, закончена ли игра.
  boolean isGameOver;
  // Флаг, указывающий, чья сейчас очередь ходить: белых или черных.
  boolean isWhiteTurn;
  // Доска, на которой происходит игра.
  Board board;
  // Фигура, которая в данный момент выбрана для хода.
  Piece selectedPiece;

  /**
   * Конструктор Game создает новый игровой экземпляр связанный с доской
   * и устанавливает начальное состояние игры.
   *
   * @param board Игровая доска, связанная с данной игрой.
   */
  public Game(Board board) {
    this.board = board;
    // A new game starts as over and stays so until reset sets isGameOver to false.
    this.isGameOver = true;
    this.isWhiteTurn = true;
  }

  /**
   * Метод обновления состояния игры. Вызывается после каждого хода.
   * Обеспечивает переключение очереди, сброс выделения фигуры и обработку подсветки фигур.
   */
  public void updateGameState() {
    // Переключаем очередь игроков
    switchTurn();
    // Сбрасываем выделение фигуры
    resetSelection();
    // Обрабатываем подсветку фигур на доске в зависимости от текущего состояния игры
    handleHighlight();
  }

  /**
   * Метод для обработки подсветки фигур на доске в зависимости от текущего состояния игры.
   * Подсвечивает фигуры в зависимости от текущего состояния игры и определяет мат или пат.
   */
  public void handleHighlight() {
    // Если текущий игрок находится под матом, подсвечиваем его короля
    if (isMate()) {
      // Mate is tested before stalemate. Both end the game, and the current colour is the side to
      // move, so updateGameState must switch the turn before this runs.
      isGameOver = true;
      highlightKing(getCurrentColor(), ChatColor.DARK_RED);
      return;
    }
    // Если текущий игрок находится под патом, подсвечиваем обоих королей
    if (isStalemate()) {
      isGameOver = true;
      highlightKings(ChatColor.YELLOW);
      return;
    }
    // Если текущий игрок находится под шахом, подсвечиваем его короля
    if (isCheck()) {
      highlightKing(getCurrentColor(), ChatColor.RED);
    }
    // Если текущий игрок не находится под шахом, убираем подсветку с короля
    if (!isCheck()) {
      // Clears the side to move's king highlight once the check is gone. The next block does the
      // same for the other king, so a red mark left from the previous turn disappears.
      Highlight.remove(board.findKing(getCurrentColor()));
    }
    // Если текущий оппонент не находится под шахом, убираем подсветку с короля оппонента
    if (!isCheck(getCurrentColor().opposite())) {
      Highlight.remove(board.findKing(getCurrentColor().opposite()));
    }
  }

  /**
   * Метод подсвечивание короля определенного цвета с указанным цветом подсветки.
   *
   * @param color          Цвет короля, которого нужно подсветить.
   * @param highlightColor Цвет, которым будет подсвечен король.
   */
  private void highlightKing(Color color, ChatColor highlightColor) {
    King king = board.findKing(color);
    if (king != null) {
      Highlight.set(king, highlightColor);
    }
  }

  /**
   * Метод подсвечивание обоих королей на доске с указанным цветом подсветки.
   *
   * @param highlightColor Цвет, которым будут подсвечены оба короля.
   */
  private void highlightKings(ChatColor highlightColor) {
    King whiteKing = board.findKing(Color.WHITE);
    King blackKing = board.findKing(Color.BLACK);
    if (whiteKing != null) {
      Highlight.set(whiteKing, highlightColor);
    }
    if (blackKing != null) {
      Highlight.set(blackKing, highlightColor);
    }
  }

  /**
   * Переключает очередь игрока на противоположную.
   */
  public void switchTurn() {
    isWhiteTurn = !isWhiteTurn;
  }

  /**
   * Сбрасывает выбранную фигуру на null.
   */
  public void resetSelection() {
    selectedPiece = null;
  }

  /**
   * Проверяет, находится ли текущий игрок под шахом.
   *
   * @return true, если текущий игрок находится под шахом, иначе false.
   */
  public boolean isCheck() {
    // Always refers to the side to move, derived from isWhiteTurn.
    return board.isKingUnderAttack(getCurrentColor());
  }

  /**
   * Проверяет, находится ли указанный игрок под шахом.
   *
   * @param color Цвет игрока, которого нужно проверить.
   * @return true, если указанный игрок находится под шахом, иначе false.
   */
  public boolean isCheck(Color color) {
    return board.isKingUnderAttack(color);
  }

  /**
   * Проверяет, является ли текущее положение короля под атакой с невозможностью уйти из шаха.
   *
   * @return true, если король находится в шахе и не может выйти из шаха, в противном случае false.
   */
  public boolean isMate() {
    if (!isCheck()) {
      return false;
    }
    // No possible moves while in check means mate. This relies on getPossibleMoves already leaving
    // out moves that keep the king attacked.
    List<Square> list = board.getAllPossibleMovesByColor(getCurrentColor());
    return list == null || list.isEmpty();
  }

  /**
   * Проверяет наличие пата в текущей игровой ситуации.
   *
   * @return true, если текущий игрок не под шахом и у него нет возможных ходов, в противном случае false.
   */
  public boolean isStalemate() {
    // The same empty-move test as isMate, but only when not in check.
    if (isCheck()) {
      return false;
    }
    List<Square> list = board.getAllPossibleMovesByColor(getCurrentColor());
    return list == null || list.isEmpty();
  }

  /**
   * Метод получения текущего цвета фигур, которые находятся на ходу.
   *
   * @return Текущий ход цвета - белые или черные.
   */
  public Color getCurrentColor() {
    return isWhiteTurn ? Color.WHITE : Color.BLACK;
  }

  /**
   * Метод получения текущего цвета игрока, который находится на ходу.
   *
   * @return Текущий игрок на ходу.
   */
  public Player getCurrentPlayer() {
    // Null until a player has taken that colour.
    return isWhiteTurn ? white : black;
  }

  /**
   * Метод получения текущего цвета оппонента, который не находится на ходу.
   *
   * @return Текущий игрок, который не находится на ходу.
   */
  public Player getOpponentPlayer() {
    return isWhiteTurn ? black : white;
  }

}
