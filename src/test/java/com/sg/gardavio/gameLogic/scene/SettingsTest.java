package com.sg.gardavio.gameLogic.scene;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.util.CheckDay;

import org.junit.BeforeClass;
import org.mockito.AdditionalAnswers;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The menu's settings panel: music off and on, help, about, and the player's name and head. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

	@BeforeClass
	public static void toTheMenu() {
		boot(new DesktopDialog());
		waitFor(MenuScreen.class, 20);
		for (int i = 0; i < GPlayData.getIsTeachedLenth(); i++)
			GPlayData.setTeached(i, true);
		CheckDay.setShowDaily(false);
		GPlayData.setShowedNotice(true);
		tap(waitFor(region("15"), 20));
		seconds(2);
		tap(find(region("07"))); // the settings panel
		seconds(1);
	}

	@Test
	public void a_musicOffAndOn() {
		assertFalse(GPlayData.isSilence());
		tap(find(region("12")));
		assertTrue(GPlayData.isSilence());
		assertNotNull(find(region("14")));
		tap(find(region("14")));
		assertFalse(GPlayData.isSilence());
		assertNotNull(find(region("12")));
	}

	static Actor panelShowing(String text) {
		Actor label = find(a -> a instanceof Label && text.contentEquals(((Label) a).getText()));
		return label != null && label.getParent().getScaleX() == 1 ? label : null;
	}

	@Test
	public void b_helpAndAbout() {
		tap(find(region("13")));
		seconds(0.5f);
		assertNotNull(panelShowing(GStrRes.help.get()));
		tap(find(region("01"))); // back
		seconds(0.5f);
		assertNull(panelShowing(GStrRes.help.get()));
		tap(find(region("07")));
		seconds(0.5f);
		tap(find(region("30")));
		seconds(0.5f);
		assertNotNull(panelShowing(GStrRes.about.get()));
		tap(find(region("01")));
		tap(find(region("07"))); // the settings panel closes
		seconds(0.5f);
	}

	@Test
	public void c_nameAndHead() {
		tap(find(region("07")));
		seconds(0.5f);
		tap(find(region("36")));
		waitFor(RankListScreen.class, 3);
		seconds(1);
		tap(find(region("04"))); // confirm without a name: refused
		assertNotNull(find(a -> a instanceof SelectHeadGroup));
		String[] answer = new String[1];
		Input input = Gdx.input;
		Gdx.input = mock(Input.class, AdditionalAnswers.delegatesTo(input));
		doAnswer(call -> {
			call.getArgument(0, Input.TextInputListener.class).input(answer[0]);
			return null;
		}).when(Gdx.input).getTextInput(any(), any(), any(), any());
		Actor nameLabel = find(a -> a instanceof Label && a.getParent() instanceof SelectHeadGroup);
		answer[0] = "柯南";
		tap(nameLabel);
		assertFalse(GPlayData.isHaveName());
		answer[0] = "Conan12345678";
		tap(nameLabel);
		assertFalse(GPlayData.isHaveName());
		tap(find(region("03"))); // a random name
		assertTrue(GPlayData.getUserName().matches("[A-Za-z0-9]{1,11}"));
		answer[0] = "Conan7";
		tap(nameLabel);
		tap(find(region("20"))); // the third head
		tap(find(region("04")));
		assertNull(find(a -> a instanceof SelectHeadGroup));
		assertEquals("Conan7", GPlayData.getUserName());
		assertEquals(2, GPlayData.getHeadId());
		Gdx.input = input;
	}
}
