package unnamed;

// 菜单：战斗

final class FightMenuItem extends Button {

    /**
     * The screen is not kept; fighting starts through the session singleton.
     */
    FightMenuItem(MainPanel screen, String text) {
        super(text);
    }

    public final void onAction(ActionEvent event) {
        SessionManager.getInstance().startFight();
    }

}
