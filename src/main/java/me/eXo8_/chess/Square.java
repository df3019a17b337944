/*
 * One board cell holding its grid coordinates, world location and the piece on it. Its constructor
 * spawns a small Interaction hitbox tagged with the SQUARE marker and the board's ID, which is how
 * click handling finds the board again.
 */
package me.eXo8_.chess;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Interaction;
import org.bukkit.persistence.PersistentDataType;

public class Square {

    Board board;
    Piece piece;
    Location location;
    int x, y;
    Interaction hitBox;

    public Square(Board board, Location location, int x, int y) {
        this.board = board;
        this.location = location;
        this.x = x;
        this.y = y;

        this.hitBox = (Interaction) location.getWorld().spawnEntity(location, EntityType.INTERACTION);
        this.hitBox.setInteractionWidth(0.109375f);
        this.hitBox.setInteractionHeight(0.049375f);

        this.hitBox.getPersistentDataContainer().set(Keys.SQUARE, PersistentDataType.STRING, "square");
        // board.ID must already be set when a Square is built, because handleGameLogic resolves
        // the board from this tag.
        this.hitBox.getPersistentDataContainer().set(Keys.BOARD_ID, PersistentDataType.STRING, board.ID);
    }
    public boolean isOccupied(){
        return this.piece != null;
    }
    public boolean isOccupiedBy(Color color) {
        return this.piece != null && this.piece.color == color;
    }
}
