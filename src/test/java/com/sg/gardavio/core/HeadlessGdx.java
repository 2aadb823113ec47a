package com.sg.gardavio.core;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;

import org.mockito.AdditionalAnswers;
import java.nio.IntBuffer;
import java.util.UUID;

/**
 * libGDX without a screen for the engine tests: a headless application, a mocked GL whose shaders
 * compile and link, internal files read from src/main/assets as on the phone, and local files kept in a
 * temporary directory.
 */
public final class HeadlessGdx {

	/** An internal file, named as the game names it, read from src/main/assets. */
	private static class Asset extends FileHandle {
		Asset(File file) {
			super(file, FileType.Internal);
		}

		@Override
		public File file() {
			return new File("src/main/assets", file.getPath());
		}

		@Override
		public FileHandle child(String name) {
			return new Asset(new File(file, name));
		}

		@Override
		public FileHandle sibling(String name) {
			return new Asset(new File(file.getParentFile(), name));
		}

		@Override
		public FileHandle parent() {
			File parent = file.getParentFile();
			return new Asset(parent == null ? new File("") : parent);
		}
	}

	/** The local files of this JVM: new for each, as a reused process id would bring back another run's saves. */
	private static final File LOCAL = new File(System.getProperty("java.io.tmpdir"), "gardavio-local-" + UUID.randomUUID());

	public static void boot() {
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class, withSettings().stubOnly()); // stub only: a long game records no call
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, (int) call.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Files files = mock(Files.class, withSettings().stubOnly().defaultAnswer(AdditionalAnswers.delegatesTo(Gdx.files)));
		when(files.internal(anyString())).thenAnswer(call -> new Asset(new File((String) call.getArgument(0))));
		File local = LOCAL;
		when(files.local(anyString())).thenAnswer(
				call -> new HeadlessFileHandle(new File(local, (String) call.getArgument(0)), FileType.Absolute));
		Gdx.files = files;
	}
}
