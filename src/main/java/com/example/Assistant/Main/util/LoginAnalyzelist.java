package com.example.Assistant.Main.util;

/**
 * LoginAnalyze 的未完成任务
 */
public class LoginAnalyzelist {
}
