package com.rentavik.lib.component.networkcomponent.inmobi;
