/*
 * Computes pawn moves by overriding getAllMoves instead of using offsets: one step forward into an
 * empty square, two from the starting row, and diagonal captures. White advances toward higher y,
 * black toward lower y.
 */
package me.eXo8_.chess;

import java.util.ArrayList;
import java.util.List;

public class Pawn extends Piece {

    public Pawn(Type type, Color color, Square square, Board board){
        super(type, color, square, board);
    }

    @Override
    int[][] getMoves() {
        // Empty because the getAllMoves override below never reads offsets.
        return new int[0][];
    }

    @Override
    public List<Square> getAllMoves() {
        List<Square> result = new ArrayList<>();

        int currentX = this.square.x;
        int currentY = this.square.y;
        // +1 for white, -1 for black; both forward steps and captures use it.
        int direction = (this.color == Color.WHITE) ? 1 : -1;

        // Ход вперед на одну клетку
        int forwardX = currentX;
        int forwardY = currentY + direction;

        if (board.isValidSquare(forwardX, forwardY)) {
            Square forwardSquare = board.squares[forwardX][forwardY];
            if (!forwardSquare.isOccupied()) {
                result.add(forwardSquare);

                // Ход вперед на две клетки
                int startingRow = (this.color == Color.WHITE) ? 1 : 6;
                // The double step needs the single-step square to be empty too, since it is nested
                // inside that check. Example: white on y=1 can reach y=3 only if y=2 is free.
                if (currentY == startingRow) {
                    int doubleForwardY = currentY + 2 * direction;
                    // No bounds check is needed here: from row 1 or 6, two steps land on row 3 or
                    // 4.
                    Square doubleForwardSquare = board.squares[forwardX][doubleForwardY];
                    if (!doubleForwardSquare.isOccupied()) {
                        result.add(doubleForwardSquare);
                    }
                }
            }
        }

        // Ход по диагонали (взятие фигур противника)
        int[][] attackOffsets = {
                {-1, direction},
                {1, direction}
        };

        for (int[] offset : attackOffsets) {
            int attackX = currentX + offset[0];
            int attackY = currentY + offset[1];

            if (board.isValidSquare(attackX, attackY)) {
                Square attackSquare = board.squares[attackX][attackY];
                // Diagonals are offered only when they hold an enemy piece; an empty diagonal is
                // never a move.
                if (attackSquare.isOccupied() && attackSquare.piece.color != this.color) {
                    result.add(attackSquare);
                }
            }
        }

        return result;
    }

    public boolean isLastSquare(Square to) {
        // The last rank is y=7 for white and y=0 for black; GameHandler uses this to start a
        // promotion.
        return to.y == (this.color == Color.WHITE ? 7 : 0);
    }
}
