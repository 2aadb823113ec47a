/*
 * Builds the shop screen. It loads the shop atlases, adds a background and frame whose back button
 * hides the shop, restores the menu music and removes the group. It also shows a character, a
 * title label and five item cards, each with its own buy button. A buy click maps the card index
 * to a supply id and either opens `ConfirmSupply` or sends the request through `GMessage`,
 * depending on the mode flags. Shop music starts as soon as the group is built.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.jallara.Player;
import com.jallara.State;

public class ShopGroup extends Group{
	private TextureAtlas shopAtlas;
	private Group itemGroup,bottomGroup,topGroup;
	private GNumSprite coinNum;
	private TextureAtlas rolesAtlas;
	private TextureAtlas bgAtlas;
	private TextureAtlas supplyAtlas;
	private String[] bgAltlas = {"14","14","14","12","13","15","16"};
	private String[] titleAltlas = {"4","5","6","7","8","",""};
	/**
	 * Item artwork for each card index; the 360-channel table differs only in the first card.
	 */
	private String[] contentAltlas = {"06","07","08","09","10","","",""};
	private String[] contentAltlas360 = {"11","07","08","09","10","","",""};
	

	private Player player;

	public ShopGroup() {
        init();
    }

    public void init() {
        // `loadRes` must run first, because `initBg` and `initShop` read the atlases it sets.
        loadRes();
        initBg();
        initShop();
        GSound.initMusic("shangdian.ogg");
        GSound.playMusic();
    }
    //初始化ITEM物品列表
    private void initShopItem(){
    	itemGroup=new Group();
    	addActor(itemGroup);
    	
    	
    }


  //加载资源图片
    private void loadRes() {
    	topGroup = new Group();
    	bottomGroup = new Group();
    	rolesAtlas = GAssetsManager.getTextureAtlas("ui/select_roles.pack");
    	bgAtlas = GAssetsManager.getTextureAtlas("ui/shop_bg.pack");
    	shopAtlas = GAssetsManager.getTextureAtlas("ui/shop.pack");
    }
    
    private void initShop() {
		player = Player.createPlayer("yuanzi", true, State.idel);
		player.setPosition(365, 175);
    	MyImage dialog = new MyImage(shopAtlas.findRegion("03"));
    	dialog.setPosition(0, GMain.gameHeight()/2-354);
    	addActor(dialog);
    	Label label = GUITools.getLabel(GStrRes.shop.get(), Color.WHITE, 1.0f, 250);
    	GUITools.setLabelBG(label, dialog, 10, 0);
    	addActor(label);
    	addActor(player);
    	
   
    	Group group = new Group();
    	// Cards 0 and 1 are large panels aligned to the dialog, 180 apart, each with a chest
    	// particle. Cards 2 to 4 are tiles 158 wide near the top, at x -10, 148 and 306.
    	for (int i = 0; i < 5; i++) {
			GParticleSprite sprite = null;
			MyImage image = new MyImage(shopAtlas.findRegion(!GMessage.is360Channl ? contentAltlas[i] : contentAltlas360[i]));
			MyImage buy = new MyImage(shopAtlas.findRegion(GMessage.isCaseA ? "05" : "b05"));
			// A final copy of the loop index for the click listener to capture.
			final int index = i;
			if (i <= 1) {
				image.alignActor(dialog, 2, i * 180);
				buy.setPosition(image.getX() + 350, image.getY() + 130);
				sprite = GParticleTools.addParticle("ui_shangcheng_baoxiang", group, 1, 1, true);
				sprite.setPosition(image.getX() + 100, image.getCenterY());
			} else {
				image.setPosition((i-2) * 158, GMain.gameHeight() - 260);
				// Moves every small tile 10 pixels left of its 158-pixel slot.
				image.setX(image.getX() - 10);
				buy.setPosition(image.getX() + 56, image.getY() + 115);
			}
			
			buy.addClickListener(new MyImage.MyClickListener() {
				@Override
				public void click() {
					buyGood(index);
				}
			});
			group.addActor(image);
			if (sprite != null) {
				group.addActor(sprite);
			}
			group.addActor(buy);
			GParticleTools.addActorPaticle(buy, "ui_shangcheng_goumai", group, 1, 1, true);
    	}
    	addActor(group);
	}
    
    private void buyGood(int id) {
    	if (!GMessage.isXiaoMi) {
    		// Unless that channel flag is set, purchases skip the extra confirmation.
    		ConfirmSupply.isNoConfirm = true;
		}
    	// Card index to supply id: 0→6, 1→5, 2→4, 3→1, 4→2. Any other index does nothing.
    	switch (id) {
		case 0:
			if (GMessage.isCaseA) {
				ConfirmSupply.initSupply(6);
			} else {
				// Only supply 6 checks `isShowPayWay` before sending, and may open a
				// payment-method choice instead.
				if (ConfirmSupply.isShowPayWay(6)) {
					GUITools.judgePayWay(GMessage.isCaseA, GPlayData.getSMSPay());
				} else {
					GMessage.send(6);
				}
			}
			break;
		case 1:
			if (GMessage.isCaseA) {
				ConfirmSupply.initSupply(5);
			} else {
				GMessage.send(5);
			}
			break;
		case 2:
			if (GMessage.isCaseA) {
				ConfirmSupply.initSupply(4);
			} else {
				GMessage.send(4);
			}
			break;
		case 3:
			if (GMessage.isCaseA) {
				ConfirmSupply.initSupply(1);
			} else {
				GMessage.send(1);
			}
			break;
		case 4:
			if (GMessage.isCaseA) {
				ConfirmSupply.initSupply(2);
			} else {
				GMessage.send(2);
			}
			break;

		default:
			break;
		}
	}
    
  //初始化背景
    private void initBg() {

    	MyImage bgImage = new MyImage(bgAtlas.findRegion("2"));
    	bgImage.setPosition(0, 0);
        addActor(bgImage);

            CommonBgGroup commonBgGroup =new CommonBgGroup(shopAtlas.findRegion("01"),
                    null,
                    null,
                    new CommonBgGroup.BgClickListener() {
                @Override
                public void sure() {

                }

                @Override
                public void back() {
                    // Hides the group first, then switches back to the main music before leaving
                    // the stage.
                    setVisible(false);
                    palyMusic();
                    remove();
                }

			
            }, false);
            addActor(commonBgGroup);
    
    }
    
    private void updateUI(){
    	switch (GMain.screenId) {
		case GMain.MENU_ID:
			
			break;

		default:
			break;
		}
    }

    private void palyMusic(){
        GSound.initMusic("bgm.ogg");
        GSound.playMusic();
    }
    
    
    //释放纹理图片资源
    private void unLoadRes() {

        
        // From the menu only the shop atlas is released. From another screen the menu background
        // is released too, and the plane-selection atlas as well unless that screen is the
        // strengthen-plane one.
        if (GMain.screenId != GMain.MENU_ID) {
            GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
            if (GMain.screenId != GMain.STRENGHTEN_PLANE_ID) {
            	GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
			}
            
        }
        GAssetsManager.unloadTextureAtlas("ui/shop.pack");
    }
}
