package me.eXo8_.chess;

import java.util.ArrayList;
import java.util.List;

/**
 * Slider piece that moves any distance along the four diagonals, using the ray walk in
 * getAllMoves.
 */
public class Bishop extends Piece {

  public Bishop(Type type, Color color, Square square, Board board) {
    super(type, color, square, board);
  }

  /**
   * Unit steps as {dx, dy} pairs. getAllMoves repeats each step until the ray is blocked, so each
   * vector is one whole diagonal, not a single square.
   */
  @Override
  int[][] getMoves() {
    return new int[][]{
        {-1, -1}, {-1, +1},
        {+1, -1}, {+1, +1}
    };
  }

  @Override
  public List<Square> getAllMoves() {
    // Возвращаем список возможных ходов для слона
    List<Square> result = new ArrayList<>();

    // Определяем текущую позицию слона на доске
    int currentX = this.square.x;
    int currentY = this.square.y;

    // Перебираем все возможные направления (диагонали), по которым может двигаться слон
    for (int[] move : getMoves()) {
      // Each direction restarts from the bishop's own square, so rays never continue from one
      // another.
      int targetX = currentX;
      int targetY = currentY;

      // Двигаемся в заданном направлении, пока не выйдем за границы доски
      while (true) {
        targetX += move[0];
        targetY += move[1];

        if (!board.isValidSquare(targetX, targetY)) {
          break; // Если выходим за границы доски, останавливаем цикл
        }

        // Safe to index here because isValidSquare checked both the 0..7 range and the null cell.
        Square targetSquare = board.squares[targetX][targetY];

        // Если ячейка занята фигурой того же цвета, ход невозможен
        if (targetSquare.isOccupied() && targetSquare.piece.color == this.color) {
          // An own piece blocks the ray and is not a target.
          break;
        }

        // Добавляем текущую ячейку в список возможных ходов
        result.add(targetSquare);

        // Если ячейка занята фигурой противоположного цвета, ход заканчивается
        if (targetSquare.isOccupied() && targetSquare.piece.color != this.color) {
          // An enemy piece is a capture target, but nothing behind it is reachable.
          break;
        }
      }
    }
    return result;
  }

}
