package com.obvetor.luandouxiyou.nav.bean;

import java.io.Serializable;

/**
 * An entry of the nav.json "Class" list; nothing reads its content.
 */
public class Myclass implements Serializable {
}
