package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sound effects, voice lines and the one background track, all from sound/, loaded through
 * GAssetsManager. While silent nothing plays.
 */
public final class GSound {

	private static final String[] MUSIC = { "bgm.ogg", "bgm_boss.ogg", "cgbg.ogg", "guanqia.ogg", "shangdian.ogg" };
	private static final ObjectMap<String, Sound> played = new ObjectMap<String, Sound>();
	private static boolean silence;
	private static String musicFile, voiceFile;
	private static Music music;

	public static void setSilence(boolean silence) {
		GSound.silence = silence;
		if (silence) {
			pauseMusic();
			stopSound();
		} else
			playMusic();
	}

	private static Sound sound(String file) {
		Sound sound = GAssetsManager.getSound(file);
		played.put(file, sound);
		return sound;
	}

	public static void playSound(String file) {
		if (!silence)
			sound(file).play();
	}

	public static void playLoopSound(String file) {
		if (!silence)
			sound(file).loop();
	}

	/** A voice line stops the one before it. */
	public static void playVoice(String file) {
		if (voiceFile != null)
			stopSound(voiceFile);
		voiceFile = file;
		playSound(file);
	}

	public static void playOggSound(String name) {
		playVoice(name + ".ogg");
	}

	public static void stopSound(String file) {
		Sound sound = played.get(file);
		if (sound != null)
			sound.stop();
	}

	public static void stopSound() {
		for (Sound sound : played.values())
			sound.stop();
	}

	public static void resumeSound() {
		for (Sound sound : played.values())
			sound.resume();
	}

	/** Queues every sound effect in sound/ (the background tracks load as music). */
	public static void loadAllSound() {
		FileHandle[] files = Gdx.files.internal("sound").list(".ogg");
		next: for (FileHandle file : files) {
			for (String track : MUSIC)
				if (track.equals(file.name()))
					continue next;
			GAssetsManager.loadSound(file.name());
		}
	}

	public static void loadStartMusic() {
		GAssetsManager.loadMusic("cgbg.ogg");
	}

	public static void initMusic(String file) {
		if (file.equals(musicFile))
			return;
		if (music != null)
			music.stop();
		musicFile = file;
		music = GAssetsManager.getMusic(file);
		music.setLooping(true);
	}

	public static void playMusic() {
		if (music != null && !silence)
			music.play();
	}

	public static void pauseMusic() {
		if (music != null)
			music.pause();
	}

	public static boolean isPlaying(String file) {
		return file.equals(musicFile) && music.isPlaying();
	}

	public static void pause() {
		pauseMusic();
		for (Sound sound : played.values())
			sound.pause();
	}

	public static void resume() {
		playMusic();
		resumeSound();
	}
}
