/*
 * Generates queen moves by sliding along the eight straight and diagonal directions from getMoves.
 * Each ray stops at the board edge or at the first piece, keeping an enemy square and excluding an
 * own one.
 */
package me.eXo8_.chess;

import java.util.ArrayList;
import java.util.List;

public class Queen extends Piece {

    public Queen(Type type, Color color, Square square, Board board){
        super(type, color, square, board);
    }

    @Override
    int[][] getMoves() {
        return new int[][] {
                {-1, -1}, {-1, 1}, {1, -1}, {1, 1},
                {0, 1}, {0, -1}, {-1, 0}, {1, 0}
        };
    }
    @Override
    public List<Square> getAllMoves() {
        List<Square> result = new ArrayList<>();
        int currentX = this.square.x;
        int currentY = this.square.y;

        // Example: from (3,3) along {1,1} the ray yields (4,4), (5,5) and onward until an edge or
        // a piece ends it.
        for (int[] move : getMoves()) {
            int targetX = currentX;
            int targetY = currentY;

            while (true) {
                targetX += move[0];
                targetY += move[1];

                if (board.isValidSquare(targetX, targetY)) {
                    Square targetSquare = board.squares[targetX][targetY];

                    if (targetSquare.isOccupied() && targetSquare.piece.color != this.color) {
                        result.add(targetSquare);
                        break;
                    }
                    if (targetSquare.isOccupied() && targetSquare.piece.color == this.color) {
                        break;
                    }
                    result.add(targetSquare);
                } else {
                    break;
                }
            }
        }
        return result;
    }
}
