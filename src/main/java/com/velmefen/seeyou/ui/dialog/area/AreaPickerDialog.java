package com.velmefen.seeyou.ui.dialog.area;

public class AreaPickerDialog {
}
