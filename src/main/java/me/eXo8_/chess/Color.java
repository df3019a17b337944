package me.eXo8_.chess;

public enum Color {
  WHITE,
  BLACK;

  // Метод для получения противоположного цвета.
  public Color opposite() {
    // Any value other than WHITE maps to WHITE.
    return this == WHITE ? BLACK : WHITE;
  }

}
