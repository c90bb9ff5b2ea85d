/*
 * Uses every command format from CommandBuilder unchanged and adds no members.
 */
package com.huawei.deveco.debugger.explorer.hdcimpl;

public class HosCommandBuilder extends CommandBuilder {
}
