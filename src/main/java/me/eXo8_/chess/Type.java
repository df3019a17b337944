/*
 * The six kinds of piece; Piece maps each with its colour to model data.
 */
package me.eXo8_.chess;

public enum Type {
    PAWN,
    KNIGHT,
    BISHOP,
    ROOK,
    QUEEN,
    KING
}
