/*
 * Runs a three-seat card game as a single Android activity. It shows a loading screen, then a
 * welcome menu, then a game layout where the human plays against two AI seats, and finally slides
 * in a settlement panel after each hand. Rules and hand state live in Game and in a GameData
 * object that ViewGame draws from when invalidated. This activity turns Game's returned messages
 * into button states, sounds and the next step. Human moves run directly in click and touch
 * handlers. AI turns and timed transitions are Runnables queued on tPool that post Messages back
 * to APHandler. Scores, game count and the stock of good deals persist through Prefs.
 */
package com.belvitor.game.llpoker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameMsg;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;
import com.belvitor.game.llpoker.extra.TimeUtil;
import com.belvitor.game.llpoker.popwin.DialogExit;
import com.belvitor.game.llpoker.popwin.DialogGift;
import com.belvitor.game.llpoker.popwin.DialogHelp;
import com.belvitor.game.llpoker.popwin.DialogLevel;
import com.belvitor.game.llpoker.popwin.DialogNewUser;
import com.belvitor.game.llpoker.popwin.DialogPay;
import com.belvitor.game.llpoker.popwin.DialogSetting;
import com.belvitor.game.llpoker.popwin.ViewSettle;
import com.belvitor.game.llpoker.smslogin.SmsLogin;
import com.garrino.game.extensions.BaiduMtj;
import com.garrino.game.extensions.Prefs;
import com.garrino.game.extensions.ShowTime;
import com.garrino.game.extensions.mob.AdxView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Random;

/**
 * Implements AdxView.RewardedInterface, so the ad view calls back into onRewardComplete or
 * onRewardFail after a rewarded video.
 */
public class ActivityPoker extends Activity implements AdxView.RewardedInterface{
    private String TAG = ActivityPoker.class.getSimpleName() ;
    /**
     * Passed to Prefs and to the analytics object, and read by getShareUrl to pick the share link;
     * only two values map to a link.
     */
    static public String market = "tencent";
    private SmsLogin smsLogin = null;
    public Prefs prefs ;

    private int screenW,screenH ;

    private AbsoluteLayout mainLayout = null;
    private ImageButton btnMainStart = null;
    private ImageButton btnMainSetting = null;
    private ImageButton btnMainHelp = null;
    private ImageButton btnMainExit = null ;
    private ImageView ivLOGO = null;

    private AdxView adxView = null;
    private BaiduMtj baiduMtj ;
    /**
     * Recomputed on every welcome screen from ShowTime.beforeNewYear(). It is handed to DialogGift
     * and makes getGift grant 3 good deals instead of 1.
     */
    private boolean sendExtraGift = false;

    private AbsoluteLayout gameLayout = null;
    private ImageButton btnGameDeal = null;
    private ImageButton btnGameGoodDeal = null ;
    private ImageButton btnGame0 = null;
    private ImageButton btnGame1 = null;
    private ImageButton btnGame2 = null;
    private ImageButton btnGame3 = null;
    /**
     * Selects what the four buttons btnGame0..3 mean: bids 0–3 when true, and pass, re-choose,
     * hint and follow when false. onGameMainBtnClick dispatches on it, and playShowButton and
     * bidShowButton flip it and swap btnGame3's image.
     */
    private boolean btnsForBid = true ;
    private ImageButton btnGameSetting = null;
    private ImageButton btnGameExit = null;
    private ImageView btnGameShop = null;
    private ViewGame vg = null ;

    private AbsoluteLayout settleLayout = null;
    private Game game = null;
    private GameData gData = null;

    /**
     * Each of aTask and dTask is one reused instance. A caller sets its fields and then queues it,
     * so a run always sees whatever was configured last.
     */
    private AITask aTask = null;
    private DelayTask dTask = null;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. Every queued task reports back through it.
     */
    private APHandler handler = new APHandler(ActivityPoker.this);

    private ThreadPool tPool = new ThreadPool();
    /**
     * Set when a game layout is entered, by setShowLevelDialog, or when a hand moves the score
     * across a level bracket. It is cleared only by chooseLevelDone, so the level dialog keeps
     * reappearing until a level is picked.
     */
    private boolean showLevelDialog = true ;
    /**
     * While false, onTouchEvent ignores touches and APHandler drops bidding, playing and delay
     * messages, so late timers cannot act on the main menu.
     */
    private boolean inGameLayout = false;

    /**
     * Minimum time the loading screen stays up, in milliseconds; LoadingTask pads its message
     * delay up to this value.
     */
    private int DELAY_LOADING_MILLIS = 1500;
    /**
     * Pause between successive dealCards steps, so dealing is animated one step per message.
     */
    private int DELAY_DEALING_MILLIS = 125;
    private int DELAY_BIDDING_TO_PLAYING = 1000;
    private int DELAY_PLAYING_TO_FINISHED = 1200 ;
    private int DELAY_FINISHED_TO_SETTLE = 2000 ;
    private int DELAY_AutoPass = 600 ;


    /**
     * Horizontal endpoints of the current swipe across the hand. startX is fixed on touch-down,
     * and endX follows the finger.
     */
    private int startX,endX ;
    /**
     * Vertical band, in pixels, that a touch must fall in to count as a swipe over the human's
     * cards. It is set in switchToGameLayout from the hand's top and the card bitmap height.
     */
    private int yUpperBound,yLowerBound ;
    private boolean gestureOn;

    public SharedPreferences.Editor edt ;
    private boolean MUSIC_ON ;
    /**
     * Minimum delay before an AI result is delivered. It stays 0 if the stored speed is not 1, 2
     * or 3, because setDelayAImillis leaves it unchanged.
     */
    private int DELAY_AI_MILLIS;
    /**
     * 0 for a normal deal, and 1 or 2 picked at random for a good deal. newGameStart passes it to
     * game.newGame, so a restart after a failed bid reuses the same deal type.
     */
    private byte dealType ;
    @Override
    protected void onCreate(Bundle savedInstanceState) { // 程序主入口
        super.onCreate(savedInstanceState);
        GameR.random = new Random();
        prefs = new Prefs(this, market);
        prefs.setMarket(market);
        initData() ;
        setMusicOnOff(prefs.getMusicOn());
        setDelayAImillis(prefs.getSpeedAi());
        setScreenAttribute() ;
        switchToMainLayout(true) ;
        GameR.ap = this ;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Builds the ad view with this activity as the reward listener, creates the analytics object
     * keyed by the device's Android ID and market, and starts the SMS login.
     */
    private void initData(){
        final String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adxView = new AdxView(this,this) ;
        baiduMtj = new BaiduMtj(ActivityPoker.this, "YOUR_BAIDU_MTJ_APP_KEY", androidId,market,false);
        smsLogin = new SmsLogin(this);
        smsLogin.login() ;
    }
    @Override
    protected void onResume(){
        super.onResume() ;
        tPool.resume();
        GameR.autoResumeSound();
        if(baiduMtj!=null)
            baiduMtj.onResume();
        if(adxView!=null)
            adxView.onResume();
    } // onResume

    @Override
    protected void onPause(){
        super.onPause() ; // 调用父类的暂停方法
        tPool.pause();
        GameR.autoPauseSound();
        if(baiduMtj!=null)
            baiduMtj.onPause();
        if(adxView!=null)
            adxView.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(tPool!=null)
            tPool.shutDown();
        if(adxView!=null)
            adxView.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Requests landscape and then reads the display size. Width and height are swapped whenever
     * height is larger, so screenW is always the long side. For example, a reading of 1080×1920
     * becomes screenW 1920 and screenH 1080, even if the display still reports portrait at that
     * moment.
     */
    private void setScreenAttribute(){
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenH = dm.heightPixels;
        screenW = dm.widthPixels;
        if(screenW<screenH){
            int temp = screenH ;
            screenH = screenW ;
            screenW = temp ;
        }
    }

    /**
     * Returns at once if the preference says a shortcut was already sent. Otherwise it broadcasts
     * the launcher's install-shortcut intent, with a MAIN/LAUNCHER intent aimed at this activity
     * and duplicates disallowed, and then records the flag so it is sent only once.
     */
    private void createShortcut(){
        if(prefs.getShortcut())
            return;
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this,R.drawable.ic_icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
        shortcut.putExtra("duplicate",false);
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName comp = new ComponentName(getPackageName(),getClass().getName());
        shortcutIntent.setComponent(comp);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent);
        sendBroadcast(shortcut);
        prefs.setShortCut(true);
    }

    /**
     * Inflates a fresh main layout each time. In loading mode it shows the black logo screen and
     * queues LoadingTask, whose MSG_LOAD_FINISHED later switches the same layout to the welcome
     * state. Otherwise the welcome state is applied at once. inGameLayout is cleared before the
     * content is swapped, so game messages still pending are dropped.
     */
    private void switchToMainLayout(boolean isLoadingMode){
        mainLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.main,null);
        InitMainLayoutElements(mainLayout);
        if(isLoadingMode){
         setMainLayoutAsLoading();
            tPool.addTask(new LoadingTask());
        }
        else
            setMainLayoutAsWelcome();
        inGameLayout = false ;
        setContentView(mainLayout);

    }

    /**
     * Drops the references only; the views are discarded when the content view is replaced.
     */
    private void clearMainLayoutElements(){
        mainLayout = null;
        btnMainExit = null ;
        btnMainStart = null;
        btnMainSetting = null;
        btnMainHelp = null;
        ivLOGO = null;
    }

    private void InitMainLayoutElements(AbsoluteLayout Layout){
        mainLayout = Layout ;
        ivLOGO = (ImageView) Layout.findViewById(R.id.iv_main_logo);
        btnMainStart = (ImageButton) Layout.findViewById(R.id.btn_main_start);
        btnMainSetting = (ImageButton) Layout.findViewById(R.id.btn_main_setting);
        btnMainHelp = (ImageButton) Layout.findViewById(R.id.btn_main_help);
        btnMainExit = (ImageButton) Layout.findViewById(R.id.btn_main_exit);
    }

    /**
     * GameR.initLoadingCoordinate must run before the logo is positioned, because it computes the
     * loading logo's size and position from screen size. The menu buttons stay hidden until
     * loading finishes.
     */
    private void setMainLayoutAsLoading(){
        mainLayout.setBackgroundColor(Color.BLACK);
        GameR.initLoadingCoordinate(screenW, screenH);
        ivLOGO.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.loadLogoW,GameR.loadLogoH,
                GameR.loadLogoX,GameR.loadLogoY));
        ivLOGO.setImageResource(R.drawable.logo);
        btnMainStart.setVisibility(View.GONE);
        btnMainSetting.setVisibility(View.GONE);
        btnMainHelp.setVisibility(View.GONE);
        btnMainExit.setVisibility(View.GONE);
    }
    /**
     * Clears the menu references before the game layout replaces the content view.
     */
    private void onStartGame(){
        playSound(GameR.btnSound, 0, 1, 1);
        clearMainLayoutElements() ;
        switchToGameLayout();
    }

    /**
     * Positions the logo and the four menu buttons from GameR's main-menu values and makes them
     * visible. It runs on every return to the menu, so the daily gift check and the new-user
     * dialog are also re-evaluated each time.
     */
    private void setMainLayoutAsWelcome(){
        mainLayout.setBackgroundResource(R.drawable.bg);
        ivLOGO.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainLogoW,
                GameR.mainLogoH,
                GameR.mainLogoX, GameR.mainLogoY));
        ivLOGO.setImageResource(R.drawable.landlord);
        btnMainStart.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnW,
                GameR.mainBtnH,
                GameR.mainBtnX,GameR.mainBtnStartY));
        btnMainStart.setBackgroundResource(R.drawable.btn_main_start);
        btnMainStart.setVisibility(View.VISIBLE);
        btnMainSetting.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnW,
                GameR.mainBtnH,
                GameR.mainBtnX,GameR.mainBtnSettingY));
        btnMainSetting.setBackgroundResource(R.drawable.btn_main_setting);
        btnMainSetting.setVisibility(View.VISIBLE);
        btnMainHelp.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnW,
                GameR.mainBtnH,
                GameR.mainBtnX,GameR.mainBtnHelpY));
        btnMainHelp.setBackgroundResource(R.drawable.btn_main_help);
        btnMainHelp.setVisibility(View.VISIBLE);
        btnMainExit.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnW,
                GameR.mainBtnH,
                GameR.mainBtnX,GameR.mainBtnExitY));
        btnMainExit.setBackgroundResource(R.drawable.btn_main_exit);
        btnMainExit.setVisibility(View.VISIBLE);

        sendExtraGift = ShowTime.beforeNewYear();
        gift();
        if(prefs.getNewUserGift())
            showNewUserDialog();

    }

    /**
     * Shows the gift dialog and stores today's date when the stored login date is one or more days
     * earlier, which limits the gift to once per calendar day. A ParseException is swallowed, so
     * nothing is shown and the stored date is left as it was.
     */
    private void gift(){
        try{
            String currentDate = TimeUtil.getCurrDateStr();
            if(TimeUtil.daysBetween(prefs.getLoginTime(),currentDate)>0){
                showGiftDialog();
                prefs.saveLoginTime(currentDate);
            }
        } catch (ParseException e) { }
    }

    /**
     * Dispatches main-menu clicks by view id. Help and setting play the button sound before
     * opening their dialog. Exit goes through the exit dialog rather than finishing directly. Ids
     * not listed are ignored.
     */
    public void onMainLayoutBtnClick(View v){
        switch (v.getId()){
            case R.id.btn_main_start:
                onStartGame();
                break;
            case R.id.btn_main_help:
                playSound(GameR.btnSound, 0, 1, 1);
                showHelpDialog();
                break;
            case R.id.btn_main_setting:
                playSound(GameR.btnSound, 0, 1, 1);
                showSettingDialog();
                break;
            case R.id.btn_main_exit:
                exitGame() ;
                break;
            case R.id.btn_main_shop:
                showPayDialog();
                break;
            case R.id.btn_main_user:
                showRankDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Each entry builds a new GameData and Game. The stored good-deal count is copied into gData
     * for display, and the stored human score seeds the game. vg gets the data before
     * setContentView, so its first draw has state. The touch band uses GameR.cardFrontL, so
     * resources must already be loaded.
     */
    private void switchToGameLayout(){
        gData = new GameData();
        gData.goodDealTimes = prefs.getGoodDealTimes() ;
        game = new Game(0,prefs.getHumanScores(),1500,1500,gData);
        showLevelDialog = true ;
        gameLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.game,null);
        InitGameLayoutElements(gameLayout);
        vg.setGD(gData);
        setContentView(gameLayout);
        aTask = new AITask();
        dTask = new DelayTask();

        yUpperBound = GameR.humanHandCardSY ;
        yLowerBound = GameR.humanHandCardY + GameR.cardFrontL.getHeight() ;
        gestureOn = false ;
        inGameLayout = true ;
        showLevelDialog();
    }

    /**
     * Drops the button references; vg, gameLayout, game and gData are kept.
     */
    private void clearGameLayout(){
        btnGameDeal = null ;
        btnGameGoodDeal = null ;
        btnGame0 = null ;
        btnGame1 = null;
        btnGame2 = null ;
        btnGame3 = null ;
        btnGameSetting = null ;
        btnGameExit = null ;
        btnGameShop = null ;
    }

    /**
     * Every game control gets an absolute position from GameR. Both deal buttons start visible.
     * The four turn buttons start hidden until bidShowButton or playShowButton, and btnsForBid is
     * reset so they begin as bid buttons.
     */
    private void InitGameLayoutElements(AbsoluteLayout Layout){
        btnGameDeal = (ImageButton) Layout.findViewById(R.id.btn_game_deal);
        btnGameDeal.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnDealW,
                GameR.gameBtnDealH,
                GameR.gameBtnDealX,GameR.humanIconY));
        btnGameDeal.setBackgroundResource(R.drawable.btn_game_deal);
        btnGameGoodDeal = (ImageButton) Layout.findViewById(R.id.btn_game_good_deal);
        btnGameGoodDeal.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnDealW,
                GameR.gameBtnDealH,
                GameR.gameBtnGoodDealX,GameR.humanIconY));
        btnGameGoodDeal.setBackgroundResource(R.drawable.btn_good_deal) ;
        btnGameGoodDeal.setVisibility(View.VISIBLE);
        btnsForBid = true ;
        btnGame0 = (ImageButton) Layout.findViewById(R.id.btn_game0);
        btnGame0.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW,
                GameR.gameBtnH,
                GameR.gameBtn0X,GameR.gameBtnY));
        btnGame0.setBackgroundResource(R.drawable.btn_bid0);
        btnGame0.setVisibility(View.GONE);
        btnGame1 = (ImageButton) Layout.findViewById(R.id.btn_game1);
        btnGame1.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW,
                GameR.gameBtnH,
                GameR.gameBtn1X,GameR.gameBtnY));
        btnGame1.setBackgroundResource(R.drawable.btn_bid1);
        btnGame1.setVisibility(View.GONE);
        btnGame2 = (ImageButton) Layout.findViewById(R.id.btn_game2);
        btnGame2.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW,
                GameR.gameBtnH,
                GameR.gameBtn2X,GameR.gameBtnY));
        btnGame2.setBackgroundResource(R.drawable.btn_bid2);
        btnGame2.setVisibility(View.GONE);
        btnGame3 = (ImageButton) Layout.findViewById(R.id.btn_game3);
        btnGame3.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW,
                GameR.gameBtnH,
                GameR.gameBtn3X,GameR.gameBtnY));
        btnGame3.setBackgroundResource(R.drawable.btn_bid3);
        btnGame3.setVisibility(View.GONE);
        btnGameSetting = (ImageButton) Layout.findViewById(R.id.btn_game_setting);
        btnGameSetting.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.headBtnSize,
                GameR.headBtnSize,GameR.headBtnSettingX,GameR.headBtnY));
        btnGameSetting.setBackgroundResource(R.drawable.btn_head_setting);
        btnGameExit = (ImageButton) Layout.findViewById(R.id.btn_game_exit);
        btnGameExit.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.headBtnSize,
                GameR.headBtnSize,GameR.headBtnExitX,GameR.headBtnY));
        btnGameExit.setBackgroundResource(R.drawable.btn_head_exit);
        btnGameShop = (ImageView) Layout.findViewById(R.id.btn_game_shop);
        // Puts the shop button flush with the right screen edge, with its bottom edge on the
        // screen's vertical centre.
        btnGameShop.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameShopBtnW, GameR.gameShopBtnH,
                GameR.screenWidth-GameR.gameShopBtnW, GameR.screenHeight/2-GameR.gameShopBtnH));
        btnGameShop.setImageBitmap(GameR.txtBtnShop);
        btnGameShop.setVisibility(View.GONE);
        vg = (ViewGame) Layout.findViewById(R.id.view_game);

    }

    /**
     * Ignored while the settlement panel is on screen, so setting, exit or shop cannot open over
     * it.
     */
    public void onGameUtilBtnClick(View v){
        if(settleLayout !=null)
            return ;
        switch (v.getId()){
            case R.id.btn_game_exit:
                playSound(GameR.btnSound, 0, 1, 1);
                showExitDialog(true);
                break;
            case R.id.btn_game_setting:
                playSound(GameR.btnSound, 0, 1, 1);
                showSettingDialog();
                break;
            case R.id.btn_game_shop:
                playSound(GameR.btnSound, 0, 1, 1);
                showPayDialog();
                break;
            default:
                break;
        }
    }

    public void returnToMainLayout() {
        clearGameLayout();
        switchToMainLayout(false);
    }
    /**
     * Called after the settlement panel closes. When btnGame1 is hidden, no turn is in progress,
     * so the two deal buttons are shown again. The level dialog follows if the flag is set. The
     * early returns cover calls made before a game layout exists.
     */
    public void newGamePrepare(){
        if(vg==null)
            return;
        vg.invalidate();
        if(btnGame1 ==null)
            return;
        if(btnGame1.getVisibility()== View.GONE){
            btnGameDeal.setVisibility(View.VISIBLE);
            btnGameGoodDeal.setVisibility(View.VISIBLE);
        }
        if(showLevelDialog)
            showLevelDialog();
    }

    public void shareGame(int ds){
        shareToOther(ds);
    }

    /**
     * Starts the dealing loop. After DELAY_DEALING_MILLIS, handleDelayMessage calls dealCards and
     * re-queues dTask until a player id comes back, and then bidding begins.
     */
    private void newGameStart(){
        game.newGame(dealType);
        dTask.setNewDelay(GameMsg.MSG_DEALY_DEALING, DELAY_DEALING_MILLIS);
        tPool.addTask(dTask);
    }
    /**
     * Shows the level dialog only between hands (STATUS_INITIAL) and only while the flag is set.
     */
    public void checkIfShowLevelDialog(){
        if(gData.gameStatus== Game.STATUS_INITIAL) {
            if (showLevelDialog)
                showLevelDialog();
        }
    }
    public void setShowLevelDialog(){
        showLevelDialog = true ;
    }
    /**
     * Clearing the flag keeps newGamePrepare from reopening the dialog. The chosen level and the
     * current good-deal count go to the game as its base multiplier.
     */
    public void chooseLevelDone(int lv){
        showLevelDialog = false ;
        game.setMBaseTimes(lv,prefs.getGoodDealTimes());
        vg.invalidate();
    }

    /**
     * Deal and good deal are handled first and return. A good deal with none left shows a rewarded
     * video instead and leaves both deal buttons up. The shop id only shows a toast and then
     * matches no case below. The four turn buttons are routed by btnsForBid.
     */
    public void onGameMainBtnClick(View v){
        if(v.getId()==R.id.btn_game_deal) {
            btnGameDeal.setVisibility(View.GONE) ;
            btnGameGoodDeal.setVisibility(View.GONE);
            playSound(GameR.dealSound, 0, (float) 0.33, (float) 1.7);
            dealType = 0 ;
            newGameStart();
            return ;
        }
        if(v.getId()==R.id.btn_game_good_deal){
            if(prefs.getGoodDealTimes()==0){
                if(adxView!=null)
                    adxView.showVideo();
                 return ;
            }
            btnGameDeal.setVisibility(View.GONE) ;
            btnGameGoodDeal.setVisibility(View.GONE);
            playSound(GameR.dealSound, 0, (float) 0.33, (float) 1.7);
            reduceGoodDealTimes() ;
            // nextFloat lies in [0,1), so deal types 1 and 2 each come up about half the time.
            if(new Random().nextFloat()>0.5)
                dealType = 1 ;
            else
                dealType = 2 ;
            newGameStart();
            return ;
        }
        if(v.getId()==R.id.btn_game_shop){
            tip("shop");
        }

        if(btnsForBid) {
            switch (v.getId()) {
                case R.id.btn_game0:
                    bidButtonClick((byte) 0);
                    break;
                case R.id.btn_game1:
                    bidButtonClick((byte) 1);
                    break;
                case R.id.btn_game2:
                    bidButtonClick((byte) 2);
                    break;
                case R.id.btn_game3:
                    bidButtonClick((byte) 3);
                    break;
                default:
                    break;
            }
        }
        else{
            switch(v.getId()){
                case R.id.btn_game0:
                    playPassClick() ;
                    break;
                case R.id.btn_game1:
                    playReChooseClick() ;
                    break;
                case R.id.btn_game2:
                    playHintClick() ;
                    break;
                case R.id.btn_game3:
                    playFollowClick() ;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For the human, only the buttons are shown and the game waits for a click. For an AI seat,
     * its turn runs in aTask, and the result returns as a MSG_PLAYING message handled by
     * handlePlayingMessage.
     */
    private void playerPlayTurn(byte playerID){
        switch(playerID){
            case Game.HUMAN_ID:
                playShowButton();
                break;
            case Game.AI1_ID:
                aTask.setNewTask(AITask.TASK_TYPE_AI1_PLAY,DELAY_AI_MILLIS);
                tPool.addTask(aTask);
                break;
            case Game.AI2_ID:
                aTask.setNewTask(AITask.TASK_TYPE_AI2_PLAY,DELAY_AI_MILLIS);
                tPool.addTask(aTask);
                break;
            default:
                break;
        }
    }
    /**
     * On the first play turn after bidding, the buttons switch to play mode and btnGame3 takes the
     * follow image. Pass is hidden when the human leads, because isHumanInitiating is true. Hint
     * is always enabled. Re-choose and follow are enabled only while some card is selected.
     */
    private void playShowButton(){
        if(btnsForBid) {
            btnsForBid = false;
            btnGame3.setBackgroundResource(R.drawable.btn_follow);
        }
        if(game.isHumanInitiating()){
            btnGame0.setVisibility(View.GONE);
        }
        else{
            btnGame0.setVisibility(View.VISIBLE);
            btnGame0.setBackgroundResource(R.drawable.btn_pass);
        }
        btnGame2.setBackgroundResource(R.drawable.btn_hint);
        btnGame2.setVisibility(View.VISIBLE);
        btnGame2.setEnabled(true) ;
        btnGame1.setVisibility(View.VISIBLE);
        btnGame3.setVisibility(View.VISIBLE);
        if(game.isHumanAnyCardSelected()){
            btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
            btnGame1.setEnabled(true);
            btnGame3.setBackgroundResource(R.drawable.btn_follow);
            btnGame3.setEnabled(true);
        }
        else{
            btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
            btnGame1.setEnabled(false);
            btnGame3.setBackgroundResource(R.drawable.btn_follow);
            btnGame3.setEnabled(false);
        }
    }
    /**
     * Passing still goes through playTurnDoneSetGD, which returns the sound to play, and hands the
     * turn to AI1. The buttons are hidden afterwards because AI1's result arrives later through
     * the handler.
     */
    private void playPassClick(){
        game.playHumanAttempt(true);
        int effect = game.playTurnDoneSetGD(Game.HUMAN_ID) ;
        vg.invalidate();
        playSound(effect,0,1,1);
        playerPlayTurn(Game.AI1_ID);
        hideButton() ;
    }
    /**
     * Re-choosing clears the selection, so re-choose and follow are disabled until cards are
     * picked again.
     */
    private void playReChooseClick(){
        game.playHumanReChoose() ;
        vg.invalidate();
        btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
        btnGame1.setEnabled(false);
        btnGame3.setBackgroundResource(R.drawable.btn_follow);
        btnGame3.setEnabled(false);
    }
    /**
     * When a hint is found, the cards are selected and re-choose and follow are enabled if they
     * were off. When no play exists, the buttons are hidden and MSG_DELAY_AUTO_PASS fires after
     * DELAY_AutoPass, which makes the human pass through autoPass.
     */
    private void playHintClick(){
        boolean suc = game.playHumanHint() ;
        vg.invalidate();
        if(suc) {
            if(!btnGame3.isEnabled()){
                btnGame3.setBackgroundResource(R.drawable.btn_follow);
                btnGame3.setEnabled(true);
            }
            if(!btnGame1.isEnabled()){
                btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
                btnGame1.setEnabled(true);
            }
        }
        else{
            hideButton();
            dTask.setNewDelay(GameMsg.MSG_DELAY_AUTO_PASS, DELAY_AutoPass);
            tPool.addTask(dTask);
        }
    }
    /**
     * The attempt has three outcomes. A normal play passes the turn to AI1. A play that changes
     * the game status, ending the hand, schedules the finish step instead. An invalid play only
     * redraws and keeps the buttons, so the human can choose again.
     */
    private void playFollowClick(){
        Message msg = game.playHumanAttempt(false) ;
        switch(msg.arg1){
            case GameMsg.MSG_PLAY_HUMAN_DONE:
                int effect = game.playTurnDoneSetGD(Game.HUMAN_ID) ;
                vg.invalidate() ;
                playSound(effect,0,1,1);
                hideButton() ;
                playerPlayTurn(Game.AI1_ID) ;
                break;
            case GameMsg.MSG_PLAY_DONE_STATUS_CHANGING:
                effect = game.playTurnDoneSetGD(Game.HUMAN_ID) ;
                vg.invalidate();
                playSound(effect,0,1,1);
                hideButton();
                dTask.setNewDelay(GameMsg.MSG_DELAY_PLAY_TO_FINISH, DELAY_PLAYING_TO_FINISHED);
                tPool.addTask(dTask);
                break;
            case GameMsg.MSG_PLAY_HUMAN_ERROR:
                vg.invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Does the same as playPassClick without hiding buttons; playHintClick already hid them before
     * scheduling this.
     */
    public void autoPass(){
        game.playHumanAttempt(true);
        int effect = game.playTurnDoneSetGD(Game.HUMAN_ID) ;
        vg.invalidate();
        playSound(effect,0,1,1);
        playerPlayTurn(Game.AI1_ID) ;
    }

    /**
     * Mirrors playerPlayTurn for bidding; the AI results come back as MSG_BIDDING messages handled
     * by handleBiddingMessage.
     */
    private void playerBidTurn(byte playerID){
        switch(playerID){
            case Game.HUMAN_ID:
                bidShowButton();
                break;
            case Game.AI1_ID:
                aTask.setNewTask(AITask.TASK_TYPE_AI1_BID, DELAY_AI_MILLIS);
                tPool.addTask(aTask);
                break;
            case Game.AI2_ID:
                aTask.setNewTask(AITask.TASK_TYPE_AI2_BID, DELAY_AI_MILLIS);
                tPool.addTask(aTask);
                break;
            default:
                break;
        }
    }
    /**
     * Bids below the game's minimum are disabled, while bid 0 and bid 3 stay enabled. For example,
     * minBid 2 disables bid 1 and enables bids 2 and 3, and minBid 3 leaves only bid 0 and bid 3
     * usable. A value outside 1–3 leaves bids 1 and 2 enabled, as in case 1.
     */
    private void bidShowButton(){
        byte minBid = game.bidHumanTurnGetMinBidValue() ;
        if(!btnsForBid) {
            btnsForBid = true;
            btnGame3.setBackgroundResource(R.drawable.btn_bid3);
        }
        if(!btnGame0.isShown())
            btnGame0.setVisibility(View.VISIBLE);
        btnGame0.setBackgroundResource(R.drawable.btn_bid0);
        btnGame0.setEnabled(true);
        btnGame1.setEnabled(true);
        btnGame2.setEnabled(true);
        btnGame3.setBackgroundResource(R.drawable.btn_bid3);
        btnGame3.setEnabled(true);
        switch(minBid){
            case 1:
                btnGame1.setBackgroundResource(R.drawable.btn_bid1) ;
                btnGame2.setBackgroundResource(R.drawable.btn_bid2) ;
                break;
            case 2:
                btnGame1.setBackgroundResource(R.drawable.btn_bid1);
                btnGame1.setEnabled(false);
                btnGame2.setBackgroundResource(R.drawable.btn_bid2);
                break;
            case 3:
                btnGame1.setBackgroundResource(R.drawable.btn_bid1);
                btnGame1.setEnabled(false);
                btnGame2.setBackgroundResource(R.drawable.btn_bid2);
                btnGame2.setEnabled(false);
                break;
            default:
                break;
        }
        btnGame0.setVisibility(View.VISIBLE);
        btnGame1.setVisibility(View.VISIBLE);
        btnGame2.setVisibility(View.VISIBLE);
        btnGame3.setVisibility(View.VISIBLE);
        btnGame0.invalidate();
        btnGame1.invalidate() ;
        btnGame2.invalidate() ;
        btnGame3.invalidate();
    }

    /**
     * After the human's bid, its sound uses gData.bid[0]; the handler reads slots 1 and 2 for AI1
     * and AI2. Bidding then takes one of three paths: it closes and moves to play after
     * DELAY_BIDDING_TO_PLAYING, it ends with no winner and redeals after the same delay, or it
     * continues with AI1.
     */
    private void bidButtonClick(byte bidType){
        Message msg = game.bidHumanTurn(bidType) ;
        if(msg.arg1==GameMsg.MSG_BID_DONE_STATUS_CHANGING) { // bidding finished, go on to playing
            game.bidTurnDoneSetGD(Game.HUMAN_ID) ;
            vg.invalidate();
            playSound(GameR.bidSound[gData.bid[0]],0,1,1);
            dTask.setNewDelay(GameMsg.MSG_DELAY_BID_TO_PLAY, DELAY_BIDDING_TO_PLAYING);
            tPool.addTask(dTask);
        }
        else if(msg.arg1==GameMsg.MSG_BID_DONE_FAIL){ // no landlord, restart game
            game.bidTurnDoneSetGD(Game.HUMAN_ID) ;
            vg.invalidate();
            playSound(GameR.bidSound[gData.bid[0]],0,1,1);
            dTask.setNewDelay(GameMsg.MSG_DELAY_BID_TO_RESTART, DELAY_BIDDING_TO_PLAYING);
            tPool.addTask(dTask);
        }
        else{
            game.bidTurnDoneSetGD(Game.HUMAN_ID) ;
            vg.invalidate();
            playSound(GameR.bidSound[gData.bid[0]],0,1,1);
            playerBidTurn(Game.AI1_ID);
        }
        hideButton();
    }

    /**
     * Hides the four turn buttons. newGamePrepare reads btnGame1's visibility to tell whether a
     * turn is pending.
     */
    private void hideButton(){
        btnGame0.setVisibility(View.GONE);
        btnGame1.setVisibility(View.GONE);
        btnGame2.setVisibility(View.GONE);
        btnGame3.setVisibility(View.GONE);
    }

    /**
     * Every event is consumed. Masking with 0xff keeps only the action code and drops the pointer
     * index. A swipe starts only on touch-down inside the hand band. Moves under 3 px are ignored,
     * and so are moves outside the band, which keep the last endX. If the game leaves bidding or
     * playing mid-swipe, the swipe is cancelled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ( !inGameLayout )
            return true ;
        int action = 0x000000ff & event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if(gestureAllowed()) {
                int tmpY1 = (int) event.getY(0);
                if (tmpY1 >= yUpperBound && tmpY1 <= yLowerBound) {
                    gestureOn = true;
                    endX = startX = (int) event.getX(0);
                    gestureOngoing();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE: // 拖动轨迹
            if(gestureOn) {
                if (gestureAllowed()) {
                    int tmpY1 = (int) event.getY(0);
                    if (tmpY1 >= yUpperBound && tmpY1 <= yLowerBound) {
                        int tempX1 = (int) event.getX(0);
                        if (Math.abs(endX - tempX1) < 3)
                            break;// 如果移动距离很小,则忽略.
                        endX = tempX1;
                        gestureOngoing();
                    }
                }
                else
                    gestureCleanFlag();
            }
            break ;
        case MotionEvent.ACTION_UP:
            if(gestureOn) {
                if (gestureAllowed())
                    gestureFinished();
                else
                    gestureCleanFlag();
            }
            break ;
        }
        return true;
    }

    /**
     * Swipes are allowed only during bidding or playing, and only while the human holds at least
     * one card; the card mapping divides by the hand's last index.
     */
    private boolean gestureAllowed(){
        byte status = gData.gameStatus ;
        byte handC = gData.hHandCardC;
        return (( status == Game.STATUS_BIDDING ||
                status == Game.STATUS_PLAYING ) && handC>0);
    }

    /**
     * Maps the swiped x-range to a span of card indices. When the natural spread gapE is wider
     * than the hand area, cards are squeezed to fill it. Otherwise they are centred with the
     * normal gap. Example: 17 cards, gap 40, card width 100 gives gapE 740. With a hand area 1000
     * wide, startE is X+130 and each card steps 40, so x = startE+85 maps to index 2.
     */
    private void gestureOngoing(){
        final int sX ,eX ;
        if(startX<endX){
            sX = startX ;
            eX = endX ;
        }
        else{
            sX = endX ;
            eX = startX ;
        }
        byte H_Hand_C = gData.hHandCardC ;
        final int last = H_Hand_C - 1 ;

        final int gapE = (int) (GameR.humanHandCardXGape*last + GameR.cardFrontL.getWidth()) ;
        final int startE ;
        final int upE ;
        final float distance ;
        if(gapE>GameR.humanHandCardW) { // is extended
            startE = GameR.humanHandCardX ;
            upE = GameR.humanHandCardX + GameR.humanHandCardW ;
            distance = (GameR.humanHandCardW-GameR.cardFrontL.getWidth())/(float)last;
        }
        else{
            startE = GameR.humanHandCardX
                    + (GameR.humanHandCardW - gapE)/2 ;
            upE = startE + gapE ;
            distance = GameR.humanHandCardXGape ;
        }
        int from,to ;
        // A swipe starting left of the hand selects from card 0. If it also ends left of the hand,
        // nothing is selected (-1). The final card is a full card width wide, so any x inside that
        // last width maps to index last.
        if (sX < startE) {
            if (eX > upE) {//reverse all cards
                from = 0 ; to = last ;
            } else if (eX > startE) {
                from = 0 ;
                if(eX > (upE - GameR.cardFrontL.getWidth()))
                    to = last ;
                else
                    to = (int) ((eX - startE) / distance);
            } else {
                from = -1 ; to = -1 ;
            }
        } else if( sX < upE ){
            if (eX < upE) {
                if(eX > (upE - GameR.cardFrontL.getWidth()))
                    to = last ;
                else
                    to = (int) ((eX - startE) / distance);
                if(sX > (upE - GameR.cardFrontL.getWidth()))
                    from = last ;
                else
                    from = (int) ((sX - startE) / distance);
            }
            else{
                to = last ;
                if(sX > (upE - GameR.cardFrontL.getWidth()))
                    from = last ;
                else
                    from = (int) ((sX - startE) / distance);
            }
        }
        else{// sX outside range
            from = -1 ; to = -1 ;
        }
        // Both values are stored as bytes in gData for the view to highlight the span. The redraw
        // happens only when the span changed, which avoids repainting on every move.
        boolean needInvalidate = false ;
        if( from != gData.reverseFrom ||
                to != gData.reverseTo ){
            needInvalidate = true ;
            gData.reverseFrom = (byte)from ;
            gData.reverseTo = (byte)to ;
        }
        if(needInvalidate)
            vg.invalidate();
    }

    /**
     * The span is copied and cleared before humanReverseCard runs, so the view stops drawing the
     * highlight. Its result then enables or disables re-choose and follow. The buttons change only
     * when the human holds the token during play and the buttons are showing; during bidding, only
     * the selection changes.
     */
    private void gestureFinished(){
        final byte from = (gData.reverseFrom) ;
        final byte to = (gData.reverseTo) ;
        gData.reverseFrom=gData.reverseTo=-1 ;

        if(from!=-1) {
            boolean ok = game.humanReverseCard(from, to);
            if ( inGameLayout && gData.tokenOwnerID == Game.HUMAN_ID ){
                if(gData.gameStatus == Game.STATUS_PLAYING && btnGame1.isShown()) {
                    if (ok) {
                        if (!btnGame3.isEnabled()) {
                            btnGame3.setBackgroundResource(R.drawable.btn_follow);
                            btnGame3.setEnabled(true);
                        }
                        if (!btnGame1.isEnabled()) {
                            btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
                            btnGame1.setEnabled(true);
                        }
                    } else {
                        if (btnGame3.isEnabled()) {
                            btnGame3.setBackgroundResource(R.drawable.btn_follow);
                            btnGame3.setEnabled(false);
                        }
                        if (btnGame1.isEnabled()) {
                            btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
                            btnGame1.setEnabled(false);
                        }
                    }
                }
            }
        }
        vg.invalidate();
        gestureCleanFlag();
    }
    /**
     * Ends the swipe and clears the highlighted span, so a later move without a new touch-down
     * does nothing.
     */
    private void gestureCleanFlag(){
        gestureOn = false ;
        gData.reverseTo = gData.reverseFrom = -1 ;
    }

    /**
     * Does no game work itself. It posts MSG_DELAY, carrying the step type in arg1, to the handler
     * after delayMillis, and handleDelayMessage then performs the step on the handler's thread.
     */
    class DelayTask implements Runnable {
        private byte delayType ; 
        private int delayMillis ;
        
        public void setNewDelay(byte taskType, int delayMillis){
        	this.delayType = taskType ;
            this.delayMillis = delayMillis;
        }
        @Override
        public void run() {
        	Message msg = new Message() ;
            msg.what = GameMsg.MSG_DELAY ;
            msg.arg1 = delayType ;
            handler.sendMessageDelayed(msg, delayMillis);
        }
        
    }
    /**
     * Runs the chosen seat's AI in run() and posts the Message that Game returns, so that result
     * delivery comes no sooner than delayMillis after the start. Example: with delayMillis 700 and
     * AI work taking 250 ms, the message is posted 450 ms later; if the work took 900 ms, it is
     * sent at once. An unknown type leaves msg null, and nothing is posted.
     */
    class AITask implements Runnable{
        public static final byte TASK_TYPE_AI1_BID = 1;
        public static final byte TASK_TYPE_AI2_BID = 2 ;
        public static final byte TASK_TYPE_AI1_PLAY = 3 ;
        public static final byte TASK_TYPE_AI2_PLAY = 4 ;

        private byte taskType ;
        private int delayMillis ;

        public void setNewTask(byte type, int delayMillis){
            this.taskType = type ;
            this.delayMillis = delayMillis ;
        }

        @Override
        public void run() {
            Message msg = null ;
            long startTime = System.currentTimeMillis() ;
            switch(taskType){
                case TASK_TYPE_AI1_BID:
                    msg = game.bidAI1Turn() ;
                    break ;
                case TASK_TYPE_AI2_BID:
                    msg = game.bidAI2Turn();
                    break ;
                case TASK_TYPE_AI1_PLAY:
                    msg = game.playAI1Turn();
                    break ;
                case TASK_TYPE_AI2_PLAY:
                    msg = game.playAI2Turn();
                    break ;
                default:
                    break;
            }
            long endTime = System.currentTimeMillis() ;
            if(msg==null)
                return ;
            if((endTime-startTime)>delayMillis)
                handler.sendMessage(msg) ;
            else
                handler.sendMessageDelayed(msg, (delayMillis-(endTime-startTime))) ;
        }
    }
    /**
     * Adds 3 good deals; like onRewardComplete, this goes through addGoodDealTimes and then
     * restarts into a new game layout.
     */
    public void rewardGoodDealTimes(){
        addGoodDealTimes(3) ;
    }
    @Override
    public void onRewardComplete(){
        addGoodDealTimes(3) ;
    }
    /**
     * A failed or skipped video grants nothing.
     */
    @Override
    public void onRewardFail() {
    }

    /**
     * Loads images and the essential sounds before reporting. The remaining sounds load on a
     * separate thread that is not waited for. MSG_LOAD_FINISHED is padded to at least
     * DELAY_LOADING_MILLIS. Example: a load that takes 400 ms is posted with a 1100 ms delay.
     */
    class LoadingTask implements Runnable {
        @Override
        public void run() {
            long startTime = System.currentTimeMillis() ;
            GameR.loadResources(ActivityPoker.this, getResources(), screenW, screenH);
            GameR.loadEssentialSound(ActivityPoker.this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GameR.loadOtherSound(ActivityPoker.this);
                }
            }).start();
            long endTime = System.currentTimeMillis() ;
            Message msg = new Message() ;
            msg.what = GameMsg.MSG_LOAD_FINISHED ;
            if((endTime-startTime)>DELAY_LOADING_MILLIS)
                handler.sendMessage(msg) ;
            else
                handler.sendMessageDelayed(msg, (DELAY_LOADING_MILLIS-(endTime-startTime))) ;
        }
    } // LoadingTask

    /**
     * Static, and holds the activity only weakly, so delayed messages still queued do not keep a
     * destroyed activity alive. Once it is collected, each message is dropped.
     */
    static class APHandler extends Handler { // 接收并处理本进程产生的消息
        private final WeakReference<ActivityPoker> hostWRef;

        public APHandler(ActivityPoker ap){
            hostWRef = new WeakReference<>(ap);
        }

        @Override
        public void handleMessage(Message msg) {


            ActivityPoker ap = hostWRef.get();
            if(ap==null)
                return ;

            switch (msg.what) {
                // Switches to the welcome state only if the player has not already entered a game.
                case GameMsg.MSG_LOAD_FINISHED: // loading finished
                    if(!ap.inGameLayout)
                        ap.setMainLayoutAsWelcome();
                    break;
                case GameMsg.MSG_BIDDING: // bidding
                    if(!ap.inGameLayout)
                        break ;
                    handleBiddingMessage(msg,ap);
                    break;
                case GameMsg.MSG_PLAYING: // playing
                    if(!ap.inGameLayout)
                        break;
                    handlePlayingMessage(msg,ap);
                    break;
                case GameMsg.MSG_DELAY: // delay task
                    if(!ap.inGameLayout)
                        break;
                    handleDelayMessage(msg,ap);
                    break;
                // Handed to GameR whatever layout is showing.
                case GameMsg.MSG_LOAD_WEIBO_ICON: // head image loaded
                    Bitmap icon = (Bitmap) msg.obj;
                    GameR.loadHeadImgUrl(icon);
                    break ;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * In the status-changing case, arg2 carries the id of the seat that played, which is
         * passed to playTurnDoneSetGD. Normal AI plays move AI1 to AI2 to the human, and a
         * hand-ending play schedules the finish step.
         */
        private void handlePlayingMessage(Message msg,ActivityPoker ap) {
            int effectID ;
            switch (msg.arg1){
                case GameMsg.MSG_PLAY_DONE_STATUS_CHANGING:
                    effectID = ap.game.playTurnDoneSetGD((byte)msg.arg2) ;
                    ap.vg.invalidate();
                    ap.playSound(effectID,0,1,1);
                    ap.dTask.setNewDelay(GameMsg.MSG_DELAY_PLAY_TO_FINISH, ap.DELAY_PLAYING_TO_FINISHED);
                    ap.tPool.addTask(ap.dTask);
                    break ;
                case GameMsg.MSG_PLAY_AI1_DONE:
                    effectID = ap.game.playTurnDoneSetGD(Game.AI1_ID) ;
                    ap.vg.invalidate();
                    ap.playSound(effectID,0,1,1);
                    ap.playerPlayTurn(Game.AI2_ID);
                    break;
                case GameMsg.MSG_PLAY_AI2_DONE:
                    effectID = ap.game.playTurnDoneSetGD(Game.AI2_ID) ;
                    ap.vg.invalidate();
                    ap.playSound(effectID,0,1,1);
                    ap.playerPlayTurn(Game.HUMAN_ID);
                    break ;
                default:
                    break ;
            }
        }

        /**
         * For the fail and status-changing cases, arg2 gives the seat id, which is also the index
         * into gData.bid for its sound. AI1 and AI2 use fixed slots 1 and 2. Bidding passes AI1 to
         * AI2 to the human.
         */
        private void handleBiddingMessage(Message msg,ActivityPoker ap) {
            switch (msg.arg1){
                case GameMsg.MSG_BID_DONE_FAIL:
                    ap.game.bidTurnDoneSetGD((byte) msg.arg2);
                    ap.vg.invalidate();
                    ap.playSound(GameR.bidSound[ap.gData.bid[msg.arg2]],0,1,1);
                    ap.dTask.setNewDelay(GameMsg.MSG_DELAY_BID_TO_RESTART, ap.DELAY_BIDDING_TO_PLAYING);
                    ap.tPool.addTask(ap.dTask);
                    break;
                case GameMsg.MSG_BID_DONE_STATUS_CHANGING:
                    ap.game.bidTurnDoneSetGD((byte) msg.arg2);
                    ap.vg.invalidate();
                    ap.playSound(GameR.bidSound[ap.gData.bid[msg.arg2]],0,1,1);
                    ap.dTask.setNewDelay(GameMsg.MSG_DELAY_BID_TO_PLAY, ap.DELAY_BIDDING_TO_PLAYING);
                    ap.tPool.addTask(ap.dTask);
                    break;
                case GameMsg.MSG_BID_AI1_DONE:
                    ap.game.bidTurnDoneSetGD(Game.AI1_ID) ;
                    ap.vg.invalidate();
                    ap.playSound(GameR.bidSound[ap.gData.bid[1]],0,1,1);
                    ap.playerBidTurn(Game.AI2_ID);
                    break;
                case GameMsg.MSG_BID_AI2_DONE:
                    ap.game.bidTurnDoneSetGD(Game.AI2_ID) ;
                    ap.vg.invalidate();
                    ap.playSound(GameR.bidSound[ap.gData.bid[2]],0,1,1);
                    ap.playerBidTurn(Game.HUMAN_ID);
                    break ;
                default:
                    break ;
            }
        }

        private void handleDelayMessage(Message msg,ActivityPoker ap) {
            byte whoGetLandlord ;
            switch (msg.arg1) {
                // dealCards returns Game.UN_INITIATED while cards remain, and the step is
                // re-queued. Otherwise the returned id is the seat that bids first once the status
                // moves to bidding.
                case GameMsg.MSG_DEALY_DEALING: // dealing
                    whoGetLandlord = ap.game.dealCards() ;
                    if(whoGetLandlord==Game.UN_INITIATED) { // still dealing
                        ap.vg.invalidate();
                        ap.dTask.setNewDelay(GameMsg.MSG_DEALY_DEALING, ap.DELAY_DEALING_MILLIS);
                        ap.tPool.addTask(ap.dTask);
                    }else{
                       ap.game.dealingToBiddingSetGD();
                       ap.vg.invalidate();
                       ap.playerBidTurn(whoGetLandlord);
                    }
                    break;
                case GameMsg.MSG_DELAY_BID_TO_PLAY: // bidding to playing
                    // biddingToPlayingSetGD returns the seat that plays first.
                    byte turnID = ap.game.biddingToPlayingSetGD();
                    ap.vg.invalidate();
                    ap.playSound(GameR.startSound, 0, 1, 1);
                    ap.playerPlayTurn(turnID) ;
                    break;
                // Redeals with the same dealType, so a good deal that failed bidding stays a good
                // deal.
                case GameMsg.MSG_DELAY_BID_TO_RESTART: // restart the game
                    ap.newGameStart();
                    break;
                case GameMsg.MSG_DELAY_AUTO_PASS: // auto pass
                	ap.autoPass() ;
                	break;
                case GameMsg.MSG_DELAY_PLAY_TO_FINISH: // playing to finished
                    ap.game.playingToFinishedSetGD();
                    ap.vg.invalidate();
                    // The win sound plays when the human wins, or when the winning AI holds the
                    // same role as the human; otherwise the lose sound plays.
                    switch(ap.game.getWinnerID()){
                        case Game.HUMAN_ID:
                            ap.playSound(GameR.winSound,0,1,1);
                            break ;
                        case Game.AI1_ID:
                            if(ap.game.AI1.getPlayerRole()==ap.game.human.getPlayerRole())
                                ap.playSound(GameR.winSound,0,1,1);
                            else
                                ap.playSound(GameR.loseSound, 0, 1, 1);
                            break;
                        case Game.AI2_ID:
                            if(ap.game.AI2.getPlayerRole()==ap.game.human.getPlayerRole())
                                ap.playSound(GameR.winSound,0,1,1);
                            else
                                ap.playSound(GameR.loseSound, 0, 1, 1);
                            break;
                        default:
                            break;
                    }
                    ap.dTask.setNewDelay(GameMsg.MSG_DELAY_FINISH_TO_SETTLE, ap.DELAY_FINISHED_TO_SETTLE);
                    ap.tPool.addTask(ap.dTask);
                    break;
                case GameMsg.MSG_DELAY_FINISH_TO_SETTLE: // finished to settle
                    ap.showSettleDialog();
                default:
                    break ;
            }
        }
    }

    /**
     * Each dialog below is created fresh on every call and shown with this activity as its owner.
     */
    public void showNewUserDialog(){
        DialogNewUser dialogNewUser = new DialogNewUser(this);
        dialogNewUser.show() ;
    }
    public void showGiftDialog(){
        DialogGift dialogGift = new DialogGift(this,sendExtraGift) ;
        dialogGift.show() ;
    }

    public void showRankDialog(){
    }
    public void showPayDialog(){

        DialogPay dialogPay = new DialogPay(this);
        dialogPay.show() ;
    }
    public void showExitDialog(boolean mode){
        DialogExit dialogExit = new DialogExit(this,mode) ;
        dialogExit.show() ;
    }
    public void showHelpDialog(){
        DialogHelp dialogHelp = new DialogHelp(this);
        dialogHelp.show() ;
    }
    /**
     * Does nothing until a Game exists; the dialog receives the human's current score.
     */
    public void showLevelDialog(){
        if(game!=null){
            DialogLevel dialogLevel = new DialogLevel(this,game.getHumanScore());
            dialogLevel.show();
        }
    }
    public void showShareDialog(int score){
    }
    public void showSettingDialog(){
        DialogSetting dialogSetting = new DialogSetting(this);
        dialogSetting.show() ;
    }

    /**
     * HumanSVector is this hand's score change, so new minus vector is the score before the hand.
     * When the level bracket changes, the flag is set if the hand did not lose points, or, on a
     * loss, if the game's base multiplier equals the old bracket. Score and game count are saved
     * before the panel appears, because showMob reads the count when the panel finishes sliding
     * in.
     */
    public void showSettleDialog(){
        GameResult gr = game.finishedToSettle() ;
        int lastLevel = GameR.getMaxLevelMTimes(gr.HumanNewScore - gr.HumanSVector) ;
        int currentLevel = GameR.getMaxLevelMTimes(gr.HumanNewScore) ;
        if(lastLevel!=currentLevel) {
            if ((gr.HumanNewScore - gr.HumanSVector) <= gr.HumanNewScore)
                showLevelDialog = true;
            else if (game.getMBaseTimes() == lastLevel)
                showLevelDialog = true ;
        }
        prefs.setScores(gr.HumanNewScore);
        int gameTimes = prefs.getGameTimes();
        gameTimes ++ ;
        prefs.setGameTimes(gameTimes);
        addSettleDialog(gr);
    }
    /**
     * Centres the panel over the game layout and slides it down from one screen height above.
     * While settleLayout is non-null, the util buttons are blocked and the back key closes it.
     */
    private void addSettleDialog(GameResult gr){
        settleLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.settle,null);
        settleLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.largePopWinW,
                GameR.largePopWinH,
                (GameR.screenWidth-GameR.largePopWinW)/2,(GameR.screenHeight-GameR.largePopWinH)/2));
        initSettleDialogElements(settleLayout,gr);
        gameLayout.addView(settleLayout);
        float YFrom,YTo ;
        YFrom = -GameR.screenHeight ;
        YTo = 0 ;
        slideView(settleLayout, YFrom, YTo) ;
    }
    private void removeSettleDialog(){
        gameLayout.removeView(settleLayout) ;
        settleLayout = null ;
    }

    /**
     * Waits 500 ms, then slides for 500 ms with an overshoot. When the slide ends, showMob decides
     * whether to load or show an interstitial.
     */
    public void slideView(View view, float fromY, float toY){
        TranslateAnimation slideAnimation = new TranslateAnimation(
                0,0,fromY,toY);
        slideAnimation.setInterpolator(new OvershootInterpolator());
        slideAnimation.setDuration(500);
        slideAnimation.setStartOffset(500);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showMob();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slideAnimation);
    }

    /**
     * Lays the three buttons out on the panel's bottom row: exit at the left inset, share centred,
     * and continue at the right inset. Continue and share both remove the panel and prepare the
     * next hand; share first sends the stored total score. Exit returns to the main menu.
     */
    private void initSettleDialogElements(AbsoluteLayout Layout,GameResult gr){
        ViewSettle vSettle = (ViewSettle) Layout.findViewById(R.id.view_settle);
        vSettle.setGameResult(gr);
        ImageButton btnExit = (ImageButton) Layout.findViewById(R.id.btn_settle_exit);
        ImageButton btnContinue = (ImageButton) Layout.findViewById(R.id.btn_settle_continue);
        ImageButton btnShare = (ImageButton) Layout.findViewById(R.id.btn_settle_share);
        btnExit.setLayoutParams(new AbsoluteLayout.LayoutParams(
                GameR.gameBtnW,GameR.gameBtnH,GameR.popWinSpanX,
                GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY
        ));
        btnShare.setLayoutParams(new AbsoluteLayout.LayoutParams(
                GameR.gameBtnW,GameR.gameBtnH,(GameR.largePopWinW-GameR.gameBtnW)/2,
                GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY
        ));
        btnContinue.setLayoutParams(new AbsoluteLayout.LayoutParams(
                GameR.gameBtnW,GameR.gameBtnH,GameR.largePopWinW-GameR.gameBtnW-GameR.popWinSpanX,
                GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY
        ));
        btnExit.setBackgroundResource(R.drawable.btn_exit);
        btnContinue.setBackgroundResource(R.drawable.btn_continue);
        btnShare.setBackgroundResource(R.drawable.btn_share);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSettleDialog();
                newGamePrepare();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSettleDialog();
                shareToOther(prefs.getHumanScores());
                newGamePrepare();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSettleDialog();
                switchToMainLayout(false) ;
            }
        });
    }

    /**
     * Grants 3 good deals while sendExtraGift is true and 1 otherwise.
     */
    public void getGift(){
        prefs.addGoodDealTimes(sendExtraGift?3:1);
    }

    /**
     * Clears the stored flag, so setMainLayoutAsWelcome stops showing the new-user dialog.
     */
    public void newUserGift(){
        prefs.addGoodDealTimes(3);
        prefs.setNewUserGift(false);
        tip("恭喜你获得了3次好牌");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) { // 按下的如果是BACK
            if(settleLayout!=null ){
                removeSettleDialog();
                newGamePrepare();
                return true ;
            }
            if(inGameLayout)
                showExitDialog(inGameLayout) ;
            else
                exitGame() ;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float max = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
            float cur = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
            cur += max/10f;
            if(cur>max){cur=max;}
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, (int) cur,AudioManager.FLAG_SHOW_UI);
            GameR.setPlayerVolumeRatio(cur / max);
            return true ;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float max = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
            float cur = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
            cur -= max/10f;
            if(cur<0){cur=0;}
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, (int) cur,AudioManager.FLAG_SHOW_UI);
            GameR.setPlayerVolumeRatio(cur / max);
            return true ;
        }
        return super.onKeyDown(keyCode,event) ; 
    }

    /**
     * Gates every sound played through playSound; nothing is stopped or started here.
     */
    public void setMusicOnOff(boolean on){
        MUSIC_ON = on ;
    }

    /**
     * Speed 1, 2 and 3 give AI delays of 400, 700 and 1500 ms; any other value leaves the current
     * delay unchanged.
     */
    public void setDelayAImillis(int type){
        switch (type){
            case 1:
                DELAY_AI_MILLIS = 400 ;
                break;
            case 2:
                DELAY_AI_MILLIS = 700 ;
                break ;
            case 3:
                DELAY_AI_MILLIS = 1500 ;
                break ;
            default:
                break;
        }
    }
    
    /**
     * Reorders the arguments for GameR.playSound and passes a fixed 1 between left volume and
     * repeat; nothing plays while MUSIC_ON is false.
     */
    public void playSound(int soundID, int repeat, float leftVolume, float rightVolume){
        if(MUSIC_ON)
        	GameR.playSound(soundID, leftVolume, 1, repeat, rightVolume) ;
    }

    /**
     * Builds a plain-text message with the score and the market's link, and opens the system
     * chooser. FLAG_ACTIVITY_NEW_TASK is set on the inner intent.
     */
    public void shareToOther(int ds){
        String content = "这个斗地主很好玩,我获得了" + ds + "分，"+"小伙伴们快来试试吧" + "\t" + getShareUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra( Intent.EXTRA_SUBJECT, "分享吧" );
        intent.putExtra( Intent.EXTRA_TEXT, content );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        startActivity( Intent.createChooser( intent, getTitle() ) );
    }

    /**
     * A market other than the two checked yields an empty string, so the shared text ends with a
     * tab and no link.
     */
    private String getShareUrl(){
        String url = "";
        if(market.equals("tencent"))
            url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.belvitor.game.llpoker" ;
        else if(market.equals("baidu"))
            url = "http://as.baidu.com/game/11480952.html" ;
        return url ;
    }
    public void tip(String text){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show() ;
    }

    private void moreGame(){

    }
    public void startPay(String id){
    }
    public void closeAd(){

    }
    /**
     * Uses the count saved in showSettleDialog. An even count loads an interstitial and a multiple
     * of 3 shows one. For example, count 4 loads only, 3 shows only, and 6 does both.
     */
    private void showMob(){
        int gameTimes = prefs.getGameTimes();
        if(gameTimes>=0) {
            if(gameTimes%2==0) {
                adxView.loadInstl();
            }
            if(gameTimes%3==0) {
                adxView.showInstl();
            }
        }
    }
    /**
     * Never finishes the activity directly; the exit dialog decides, in menu mode.
     */
    private void exitGame(){ // 处理退出事件
        showExitDialog(false);
    }

    /**
     * Re-reads the stored count into gData so the view shows the new number.
     */
    private void reduceGoodDealTimes(){
        prefs.reduceGoodDealTimes();
        gData.goodDealTimes = prefs.getGoodDealTimes() ;
    }

    /**
     * After adding, onStartGame plays the button sound and builds a new game layout with a new
     * Game, dropping whatever hand was in progress.
     */
    private void addGoodDealTimes(int times){
        prefs.addGoodDealTimes(times);
        onStartGame();
    }
    /**
     * Keeps gData's displayed score in step with the stored total whenever a game layout exists.
     */
    private void addHumanScores(int scores){
        prefs.addScores(scores);
        if(gData!=null)
            gData.hScore = prefs.getHumanScores() ;
    }
}
