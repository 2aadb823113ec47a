/*
 * Declares an empty game data class with no fields or methods.
 */
package com.sg.gardavio.gameLogic.game;

public class BlessData {


}
