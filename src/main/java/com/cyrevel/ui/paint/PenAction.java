package com.cyrevel.ui.paint;

/**
 * 历史栈中的一步：一支画好的笔。actionState 为 0 时是不带画笔的标记（见 DrawingBoardView.pushCurrentPenAction）。
 */
public class PenAction {

    private PenActionInterface shapeInterface;
    private int actionState = 1;

    public PenActionInterface getShapeInterface() {
        return shapeInterface;
    }

    public void setShapeInterface(PenActionInterface shapeInterface) {
        this.shapeInterface = shapeInterface;
    }

    public int getActionState() {
        return actionState;
    }

    public void setActionState(int actionState) {
        this.actionState = actionState;
    }
}
