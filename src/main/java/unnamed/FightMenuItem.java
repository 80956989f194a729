package unnamed;

// 菜单：战斗

final class FightMenuItem extends Button {

    /**
     * The screen is not kept; the task starts or stops through the session singleton.
     */
    FightMenuItem(MainPanel screen, String text) {
        super(text);
    }

    public final void onAction(ActionEvent event) {
        SessionManager.getInstance().startOrStop();
    }

}
